/*
 * Back-step task that holds the activity and a flag fixed when it is constructed.
 */
package com.dordero.android.client.activity;

/**
 * 执行返回事件,如果有回退则执行回退，否则退出
 */
class HWebViewBackRunnable implements Runnable {
    final HWebViewActivity activity;
    final boolean x5error;

    HWebViewBackRunnable(HWebViewActivity activity,boolean x5error) {
        this.activity = activity;
        this.x5error = x5error;
    }

    @Override
    public void run() {
        // History is used only when x5error is true; with x5error false the screen finishes even
        // if the web view could go back.
        if (activity.webView.canGoBack() && x5error) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
