/*
 * Click handler for a coupon row of MyCouponsAdapter that reports each click to VdsAgent. For
 * every type, including type 1, it takes no further action.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NoopClickListener implements View.OnClickListener {
    final MyCouponsAdapter owner;
    final int type;

    NoopClickListener(MyCouponsAdapter owner, int type) {
        this.owner = owner;
        this.type = type;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(type == 1){
			
		}
	}


}
