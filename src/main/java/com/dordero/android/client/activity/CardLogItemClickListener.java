/*
 * Click handler for one gift card log entry: it opens the order details screen for the order that
 * entry refers to, passing the entry's order number under the "orderSn" extra.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.bean.CardLogResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 明细点击
 */
class CardLogItemClickListener implements View.OnClickListener {
    final GiftCartDetailActivity activity;
    final CardLogResult.CardLogList item;

    CardLogItemClickListener(GiftCartDetailActivity activity, CardLogResult.CardLogList item) {
        this.activity = activity;
        this.item = item;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        // The intent is built against activity.context but started from the activity itself.
        Intent intent = new Intent();
        intent.setClass(activity.context, OrderDetailsActivity.class);
        intent.putExtra("orderSn", item.getOrderSn());
        activity.startActivity(intent);
    }
}
