/*
 * Wheel listener for ProductDetailNativeActivity that hands the new selection index to
 * setCityWheel, along with the activity's cityWheel and cityNames, and ignores the old value.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.widgets.wheelcity.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheelcity.WheelView;

class ProductDetailWheelListener implements OnWheelChangedListener {

    final ProductDetailNativeActivity activity;

    ProductDetailWheelListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        activity.setCityWheel(activity.cityWheel, activity.cityNames, newValue);
    }
}
