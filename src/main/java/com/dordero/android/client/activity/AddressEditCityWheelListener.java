/*
 * Keeps the district wheel in step with the city wheel, rebuilding districts for the shown
 * province and the newly chosen city.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.widgets.wheelcity.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheelcity.WheelView;

/**
 * Refills the district wheel for the newly selected city of the current province.
 */
class AddressEditCityWheelListener implements OnWheelChangedListener {
    final AddressEditActivity activity;

    AddressEditCityWheelListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        // Only the city's new index arrives here, so the province index is read from its wheel.
        activity.updateDistrictWheel(activity.districtWheel, activity.districtNames,
                activity.provinceWheel.getCurrentItem(), newValue);
    }
}
