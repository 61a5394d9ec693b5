/*
 * Runs on the UI thread to send the collected location fields to the page as a SUCCESS result,
 * looking up the callback id stored under key 100.
 */
package com.dordero.android.client.jsbridge;

import java.util.HashMap;

class LocationSuccessRunnable implements Runnable {
    final DeviceJsInterface.LocationReceiver outer;
    final HashMap params;

    LocationSuccessRunnable(DeviceJsInterface.LocationReceiver outer, HashMap params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public void run() {
        outer.device.webView.loadUrl(BaseJsInterface.buildCallJs(
                outer.device.callbackIds.get(100), "SUCCESS", params));
    }
}
