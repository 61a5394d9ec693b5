package com.dordero.android.client.net;

import com.alipay.sdk.k.a_2;

class PayLoadUrlRunnable implements Runnable {
    final PayRunnable parent;
    final a_2 result;

    PayLoadUrlRunnable(PayRunnable parent, a_2 result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // Runs on the handler's thread, posted by PayRunnable.
        parent.webView.loadUrl(result.a());
    }
}
