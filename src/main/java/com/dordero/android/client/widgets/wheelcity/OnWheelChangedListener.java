package com.dordero.android.client.widgets.wheelcity;

/** Told each time the region wheel's current item changes, while scrolling too. */
public interface OnWheelChangedListener {
    void onItemSelected(WheelView wheel, int oldValue, int newValue);
}
