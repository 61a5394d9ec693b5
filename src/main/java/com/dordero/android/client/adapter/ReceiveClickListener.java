/*
 * Handles taps on the action text of a claimable coupon row. It forwards the coupon id and row
 * position to the listener registered on CouponsGetAdapter.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CouponsGetResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReceiveClickListener implements View.OnClickListener {
    final CouponsGetAdapter owner;
    final String label;
    final CouponsGetResult.ListBean bean;
    final int position;

    ReceiveClickListener(CouponsGetAdapter owner, String label, CouponsGetResult.ListBean bean, int position) {
        this.owner = owner;
        this.label = label;
        this.bean = bean;
        this.position = position;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Only a row whose label was the now-get string at bind time claims the coupon. Taps on
		// exhausted or countdown labels are reported to VdsAgent and otherwise ignored.
		if(label.equals(owner.context.getResources().getString(R.string.text_now_get))){
			owner.listener.onReceive(bean.getId(),position);
		}
	}


}
