/*
 * Checks which page the WebView activity loads: the "url" extra when one is given, otherwise a
 * fixed page.
 */
package com.weltania.arduinobluetooth;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends AppTest {

    /**
     * The app's own activity is named WebView, so the platform view is written fully qualified;
     * its shadow reports the last URL loaded.
     */
    private static String loaded(Activity page) {
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheUrlExtraElseTheFixedPage() {
        Intent intent = new Intent(global, WebView.class).putExtra("url", "http://board.example/sketch");
        assertEquals("http://board.example/sketch", loaded(Robolectric.buildActivity(WebView.class, intent).setup().get()));
        assertEquals("http://maker.example/", loaded(Robolectric.buildActivity(WebView.class).setup().get()));
    }
}
