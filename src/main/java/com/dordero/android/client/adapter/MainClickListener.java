/*
 * Click handler for a coupon row of MyCouponsAdapter. When built with type 1, it starts
 * MainActivity through the adapter's context; with any other type it only reports the click to
 * VdsAgent.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.MainActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MainClickListener implements View.OnClickListener {
    final MyCouponsAdapter owner;
    final int type;

    MainClickListener(MyCouponsAdapter owner, int type) {
        this.owner = owner;
        this.type = type;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(type == 1){
		    owner.context.startActivity(new Intent(owner.context,MainActivity.class));
		}
	}


}
