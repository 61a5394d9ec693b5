/*
 * Used for the after-sales service policy page: only links to that policy page are loaded into the
 * WebView, and every other tapped link is swallowed because the method always returns true.
 */
package com.dordero.android.client.net;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

/**
 * 售后服务政策使用的webview
 */
public class AfterSalesWebViewClient extends BaseWebViewClient {

    public AfterSalesWebViewClient(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if(url.toLowerCase().contains("aftersalesservicepolicy.html")){
            webview.loadUrl(url);
        }
        return true;
    }
}
