/*
 * Reloads the page in the activity's web view each time it runs.
 */
package com.dordero.android.client.activity;

/**
 * 强制刷新
 */
class HWebViewReloadRunnable implements Runnable {
    final HWebViewActivity activity;

    HWebViewReloadRunnable(HWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.reload();
    }
}
