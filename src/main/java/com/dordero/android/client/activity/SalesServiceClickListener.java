/*
 * Click handler used by MyOrderListActivity that records the click with VdsAgent and then starts
 * SalesSriviceActivity from the activity's context, leaving the order list open beneath it.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesServiceClickListener implements View.OnClickListener {

    final MyOrderListActivity activity;

    SalesServiceClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity.context, SalesSriviceActivity.class);
        activity.startActivity(intent);
    }
}
