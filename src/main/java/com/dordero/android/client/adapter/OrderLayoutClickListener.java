/*
 * Click handler for the horizontal product-image container inside an order row. It sends taps on
 * that container to onItemClick with the captured position and order number, the same path a tap
 * on the whole row takes.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.OrderListResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrderLayoutClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;
    final OrderListResult.OrderListData order;

    OrderLayoutClickListener(OrderListAdapter adapter, int position, OrderListResult.OrderListData orderListData) {
        this.adapter = adapter;
        this.position = position;
        order = orderListData;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The listener is read when the click happens, so it must already be set on the adapter by
        // then.
        adapter.listener.onItemClick(position, order.getOrderSn());
    }
}
