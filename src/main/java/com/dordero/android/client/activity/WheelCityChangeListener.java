/*
 * Refills the district wheel when a city selection changes, passing districtNames, the province
 * wheel's current index and the new city index to setDistrictWheel, e.g. province 1 with city 4.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.widgets.wheelcity.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheelcity.WheelView;

class WheelCityChangeListener implements OnWheelChangedListener {
    final ProductDetailNativeActivity activity;

    WheelCityChangeListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        this.activity.setDistrictWheel(this.activity.districtWheel, this.activity.districtNames, this.activity.provinceWheel.getCurrentItem(), newValue);
    }
}
