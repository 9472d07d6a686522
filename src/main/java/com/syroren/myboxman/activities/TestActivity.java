/*
 * Shows a local HTML asset inside a WebView, as a test screen.
 */
package com.syroren.myboxman.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.myboxman.app.R;

public class TestActivity extends AppCompatActivity{

    WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        loadAnimation();
    }

    /**
     * JavaScript and file-URL access are turned on before the asset loads, so its script can run
     * and reach other local files.
     */
    void loadAnimation() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        mWebView.loadUrl("file:///android_asset/splash.html");
    }
}
