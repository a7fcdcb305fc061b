/*
 * Shows a web page in a WebView activity, loading the address from the launching Intent's "url"
 * extra, or a fixed default page when that extra is absent.
 */
package com.weltania.arduinobluetooth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebViewClient;

public class WebView extends AppCompatActivity {
    private android.webkit.WebView wv1;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        // url stays null when the activity starts without extras, which selects the default page
        // below.
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                url = bundle.getString("url");
            }
        }

        wv1=(android.webkit.WebView)findViewById(R.id.webview);
        wv1.setWebViewClient(new MyBrowser());
        wv1.setBackgroundColor(Color.TRANSPARENT);
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_INSIDE_OVERLAY);

        if(url != null){
            wv1.loadUrl(url);
        } else {
            wv1.loadUrl("http://maker.example/");
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
