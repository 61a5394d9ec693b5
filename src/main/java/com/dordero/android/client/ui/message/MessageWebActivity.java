package com.dordero.android.client.ui.message;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordero.android.client.ui.BaseActivity;

/**
 * Shows the page of a pushed message: the "load_url" extra, in a WebView.
 */
public class MessageWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("load_url"));
    }
}
