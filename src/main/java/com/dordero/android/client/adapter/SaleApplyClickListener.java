/*
 * Handles a tap on an enabled apply button. It reports the click to VdsAgent, then calls the
 * adapter's OnSaleApplyListener.onApply with the child order's order number, its child order
 * number, its effective number and a fixed state of 0.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.SalesResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SaleApplyClickListener implements View.OnClickListener {
    final SalesExpandableAdapter adapter;
    final SalesResult.COrderListBean item;

    SaleApplyClickListener(SalesExpandableAdapter adapter, SalesResult.COrderListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onApply(item.getOrderSn(), item.getCOrderSn(), item.getEffectiveNumber(), 0);
    }
}
