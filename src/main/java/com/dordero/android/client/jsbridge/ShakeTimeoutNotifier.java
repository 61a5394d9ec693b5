/*
 * Runs on the UI thread to tell the page that the shake request identified by the parent task's
 * token timed out.
 */
package com.dordero.android.client.jsbridge;

class ShakeTimeoutNotifier implements Runnable {
    final ShakeTimeoutTask parent;

    ShakeTimeoutNotifier(ShakeTimeoutTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.webView.loadUrl(
                BaseJsInterface.buildCallJs(parent.token, "TIMEOUT"));
    }
}
