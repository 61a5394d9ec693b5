/*
 * Opens the share dialog on the bridge's activity and routes results to the bridge's shared
 * ShareResultListener. It is posted to the UI thread by WebAppInterface.share.
 */
package com.dordero.android.client.jsbridge;

import com.dordero.android.client.util.ShareDialog;

class ShareRunnable implements Runnable {

    final WebAppInterface bridge;
    final String title;
    final String message;
    final String content;
    final String image;
    ShareRunnable(WebAppInterface bridge, String title, String message, String content, String image){
        this.bridge=bridge;
        this.title=title;
        this.message=message;
        this.content=content;
        this.image=image;
    }

    @Override
    public void run() {
        ShareDialog.show(bridge.activity, title, message, content, image, bridge.shareListener);
    }
}
