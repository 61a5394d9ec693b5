/*
 * Click handler for an available gift card row: opens GiftCartDetailActivity through the owning
 * adapter's context, passing the captured card's number as the extra "cardNumber".
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.GiftCartDetailActivity;
import com.dordero.android.client.bean.GiftCartListResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GiftCartDetailClickListener implements View.OnClickListener {

    final GiftCartAdapter owner;
    final GiftCartListResult.GiftCartListData gift;

    /**
     * Captures the card object at bind time, so the click uses the row's data as bound rather than
     * looking up a list position.
     */
    GiftCartDetailClickListener(GiftCartAdapter giftCartAdapter, GiftCartListResult.GiftCartListData data) {
        owner = giftCartAdapter;
        gift = data;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        intent.setClass(owner.context, GiftCartDetailActivity.class);
        intent.putExtra("cardNumber", gift.getCardNumber());
        owner.context.startActivity(intent);
    }
}
