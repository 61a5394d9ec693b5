/*
 * Handles a click on one payment row: it reports the click to the VdsAgent analytics hook, then
 * passes the bound entry's name and code to the adapter's OnPaymentSelectListener.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.PageInfoResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PaymentSelectorClickListener implements View.OnClickListener {
    final PageInfoResult.PaymentList payment;
    final PaymentSelectorAdapter adapter;

    PaymentSelectorClickListener(PaymentSelectorAdapter adapter, PageInfoResult.PaymentList payment) {
        this.adapter = adapter;
        this.payment = payment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.listener.onPaymentSelected(payment.getPaymentName(), payment.getPaymentCode());
    }
}
