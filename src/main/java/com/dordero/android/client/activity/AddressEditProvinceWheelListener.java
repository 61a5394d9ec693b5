package com.dordero.android.client.activity;

import com.dordero.android.client.widgets.wheelcity.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheelcity.WheelView;

/**
 * Refills the city wheel (and with it the district wheel) for the newly selected province.
 */
class AddressEditProvinceWheelListener implements OnWheelChangedListener {
    final AddressEditActivity activity;

    AddressEditProvinceWheelListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        activity.updateCityWheel(activity.cityWheel, activity.cityNames, newValue);
    }
}
