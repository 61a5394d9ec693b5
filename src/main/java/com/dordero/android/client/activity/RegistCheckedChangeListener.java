/*
 * Ties the registration button to the agreement checkbox: checking enables the button and
 * unchecking disables it.
 */
package com.dordero.android.client.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RegistCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RegistActivity activity;

    RegistCheckedChangeListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isServiceCharge) {
        VdsAgent.onCheckedChanged(this, compoundButton, isServiceCharge);
        // agreeCheck is set to the same state. When it is the box that was clicked, setChecked
        // with an unchanged value fires no new change event.
        this.activity.agreeCheck.setChecked(isServiceCharge);
        this.activity.registButton.setEnabled(isServiceCharge);
    }
}
