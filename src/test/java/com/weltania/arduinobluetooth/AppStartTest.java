package com.weltania.arduinobluetooth;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The app's start, and the README's start command: Robolectric launches BtConnect from the
 * launcher intent, follows the activity that it starts, and prints the screen reached.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startOpensTheDeviceList() {
        Activity screen = launch();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        assertEquals(BtDeviceList.class, screen.getClass());
    }
}
