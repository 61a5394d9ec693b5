package com.dordero.android.client.activity;

import com.dordero.android.client.widgets.wheelcity.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheelcity.WheelView;

/**
 * The district wheel changes nothing while it turns; the confirm button reads it.
 */
class AddressEditNoopWheelListener implements OnWheelChangedListener {
    AddressEditNoopWheelListener(AddressEditActivity activity) {
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
    }
}
