/*
 * Runs on the UI thread to answer the page's pending location request with ERROR, using the id
 * stored under key 100.
 */
package com.dordero.android.client.jsbridge;

class LocationErrorRunnable implements Runnable {
    final DeviceJsInterface.LocationReceiver outer;

    LocationErrorRunnable(DeviceJsInterface.LocationReceiver outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.device.webView.loadUrl(BaseJsInterface.buildCallJs(outer.device.callbackIds.get(100), "ERROR"));
    }
}
