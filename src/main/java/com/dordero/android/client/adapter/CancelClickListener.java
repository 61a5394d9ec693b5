/*
 * Click handler that OrderListAdapter attaches to an order row's cancel button. It keeps the row
 * position and order from bind time, and on a tap it reports the click to VdsAgent, then passes
 * both values to the adapter's onCancel callback.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.OrderListResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;
    final OrderListResult.OrderListData order;

    CancelClickListener(OrderListAdapter adapter, int position, OrderListResult.OrderListData orderListData) {
        this.adapter = adapter;
        this.position = position;
        order = orderListData;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The listener field is read only when the tap happens, so setOrderActionListener must
        // have been called before the cancel button can be pressed.
        adapter.listener.onCancel(position, order.getOrderSn());
    }
}
