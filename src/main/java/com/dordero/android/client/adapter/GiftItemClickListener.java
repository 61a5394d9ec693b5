/*
 * Toggles the captured gift's checked flag on a radio click, reports the change to the adapter's
 * GiftSelectListener, then redraws the list. Unchecking reports an empty password, 0.0 and
 * position -1 as the no-selection signal; checking reports the card password, balance and row
 * position.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.OrderGiftResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GiftItemClickListener implements View.OnClickListener {

    final GiftSelectorAdapter owner;
    final OrderGiftResult.DataBean gift;
    final int position;

    GiftItemClickListener(GiftSelectorAdapter giftSelectorAdapter, OrderGiftResult.DataBean data, int position) {
        this.owner = giftSelectorAdapter;
        this.gift = data;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (gift.isChecked()) {
            gift.setChecked(false);
            // owner.listener must be set before any click, as it is called without a null check.
            owner.listener.onGiftSelected("", 0.0, -1);
        } else {
            owner.listener.onGiftSelected(gift.getCardPassword(), gift.getBalance(), position);
            gift.setChecked(true);
        }
        owner.notifyDataSetChanged();
    }
}
