/*
 * Click handler on the payment-success screen that records the click with VdsAgent and then opens
 * MainActivity from OrderPaySucceeActivity's context, without finishing the success screen itself.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrderPaySuccessClickListener implements View.OnClickListener {

    final OrderPaySucceeActivity activity;

    OrderPaySuccessClickListener(OrderPaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
    }
}
