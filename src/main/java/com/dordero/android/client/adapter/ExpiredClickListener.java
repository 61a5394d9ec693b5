/*
 * Click handler for a coupon row of MyCouponsAdapter that only reports the click to VdsAgent. It
 * keeps a reference to its adapter but starts nothing.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ExpiredClickListener implements View.OnClickListener {
    final MyCouponsAdapter owner;

    ExpiredClickListener(MyCouponsAdapter owner) {
        this.owner = owner;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}


}
