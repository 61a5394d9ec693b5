/*
 * Adapts the picker wheel to the region pickers' listener type by wrapping each added listener in
 * a base-wheel listener that forwards every change.
 */
package com.dordero.android.client.widgets.wheelcity;

import android.content.Context;
import android.util.AttributeSet;

/** The region pickers' wheel: the picker wheel with their own listener type. */
public class WheelView extends com.dordero.android.client.widgets.wheel.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.dordero.android.client.widgets.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(com.dordero.android.client.widgets.wheel.WheelView wheel, int oldValue, int newValue) {
                // Passes this subclass instance as the wheel, so region listeners get their own
                // WheelView type rather than the base one.
                listener.onItemSelected(WheelView.this, oldValue, newValue);
            }
        });
    }
}
