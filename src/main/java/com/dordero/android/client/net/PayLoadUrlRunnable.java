/*
 * Runs on the thread of the handler that PayRunnable posts it to, and loads the payment's return
 * URL into that payment's WebView.
 */
package com.dordero.android.client.net;

import com.alipay.sdk.util.H5PayResultModel;

class PayLoadUrlRunnable implements Runnable {
    final PayRunnable parent;
    final H5PayResultModel result;

    PayLoadUrlRunnable(PayRunnable parent, H5PayResultModel result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.webView.loadUrl(result.getReturnUrl());
    }
}
