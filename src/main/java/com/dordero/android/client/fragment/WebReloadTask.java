/*
 * Runnable that reloads WebFragment's web view; run it on the UI thread, where WebView calls must
 * happen.
 */
package com.dordero.android.client.fragment;

class WebReloadTask implements Runnable {
    final WebFragment webFragment;
    
     WebReloadTask( WebFragment webFragment ) {
        this.webFragment = webFragment;
    }

    @Override
    public void run() {
        webFragment.webView.reload();
    }
}
