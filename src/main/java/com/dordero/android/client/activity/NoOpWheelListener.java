/*
 * Wheel change listener that ignores every selection change, so a wheel using it never updates the
 * other picker wheels on ProductDetailNativeActivity.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.widgets.wheelcity.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheelcity.WheelView;

class NoOpWheelListener implements OnWheelChangedListener {
    final ProductDetailNativeActivity activity;

    NoOpWheelListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
    }
}
