/*
 * Closes the product detail activity held by a ProductDetailCallback when the Timer fires, on the
 * Timer's background thread.
 */
package com.dordero.android.client.activity;

import java.util.TimerTask;

class FinishTimerTask extends TimerTask {
    final ProductDetailCallback callback;

    FinishTimerTask(ProductDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.finish();
    }
}
