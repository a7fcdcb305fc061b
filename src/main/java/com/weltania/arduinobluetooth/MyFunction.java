/*
 * Extends AppCompatActivity but offers two plain methods: one logs a test line, the other does
 * nothing.
 */
package com.weltania.arduinobluetooth;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class MyFunction extends AppCompatActivity {

    public void testF(){
        Log.d("MyFunction","test function");
    }

    public void playVideo(String video){

    }
}
