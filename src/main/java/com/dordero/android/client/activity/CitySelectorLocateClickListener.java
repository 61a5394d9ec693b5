package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Tapping the located city returns it, once updateCurrentCity has matched it down to a district;
 * while it still reads "locating" the tap does nothing.
 */
class CitySelectorLocateClickListener implements View.OnClickListener {
    final CitySelectorActivity activity;

    CitySelectorLocateClickListener(CitySelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (activity.selectedCity.districtName != null) {
            activity.returnSelectedCity();
        }
    }
}
