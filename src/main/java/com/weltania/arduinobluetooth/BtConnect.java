package com.weltania.arduinobluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. Opens the device list and, when a notification asks for it with "AnotherActivity"
 * set to "true", the web page on top of it.
 */
public class BtConnect extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, BtDeviceList.class));
        if ("true".equals(getIntent().getStringExtra("AnotherActivity"))) {
            startActivity(new Intent(this, WebView.class));
        }
        finish();
    }
}
