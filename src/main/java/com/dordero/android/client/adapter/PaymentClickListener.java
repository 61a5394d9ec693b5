/*
 * Click handler for a payment row. It reports the tap to VdsAgent, then hands the captured
 * method's description and code to the PaymentAdapter's selection listener.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.PageInfoResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PaymentClickListener implements View.OnClickListener {
    final PaymentAdapter adapter;
    final PageInfoResult.PaymentList payment;

    PaymentClickListener(PaymentAdapter adapter, PageInfoResult.PaymentList payment) {
        this.adapter = adapter;
        this.payment = payment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The first argument is getPaymentDescription, even though the callback names that
        // parameter name.
        adapter.listener.onPaymentSelected(payment.getPaymentDescription(), payment.getPaymentCode());
    }
}
