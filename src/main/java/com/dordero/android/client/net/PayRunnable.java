/*
 * Performs an Alipay H5 payment on the worker thread that BaseWebViewClient starts, then posts the
 * follow-up to the client's handler, so the WebView is touched only from that handler's thread.
 */
package com.dordero.android.client.net;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

class PayRunnable implements Runnable {
    final PayTask payTask;
    final String orderInfo;
    final WebView webView;
    final BaseWebViewClient webClient;

    PayRunnable(BaseWebViewClient webClient, PayTask payTask, String orderInfo, WebView webView) {
        this.webClient = webClient;
        this.payTask = payTask;
        this.orderInfo = orderInfo;
        this.webView = webView;
    }

    @Override
    public void run() {
        // h5Pay is called on this worker thread, and its result decides which Runnable is posted.
        H5PayResultModel result = payTask.h5Pay(orderInfo, true);
        // A non-empty result.getReturnUrl() is loaded in the WebView, and an empty one sends it back a page.
        if (!TextUtils.isEmpty(result.getReturnUrl())) {
            webClient.handler.post(new PayLoadUrlRunnable(this, result));
        } else {
            //webview支付失败
            webClient.handler.post(new GoBackRunnable(this));
        }
    }
}
