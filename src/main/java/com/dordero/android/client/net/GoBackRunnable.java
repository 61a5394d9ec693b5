package com.dordero.android.client.net;

class GoBackRunnable implements Runnable {
    final PayRunnable parent;

    GoBackRunnable(PayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Posted by PayRunnable when result.getReturnUrl() is empty.
        parent.webView.goBack();
    }
}
