/*
 * Check-change handler for an installment row's radio: when it becomes checked it stores the row
 * as the adapter's selection, reports the plan number and position to HbSelectListener, and
 * redraws the list so only that row stays checked; unchecking does nothing.
 */
package com.dordero.android.client.adapter;

import android.widget.CompoundButton;

import com.dordero.android.client.bean.HbCostResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HbCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final HbListAdapter owner;
    final int position;
    final HbCostResult.PayListBean payItem;

    HbCheckedListener(HbListAdapter hbListAdapter, int position, HbCostResult.PayListBean item) {
        this.owner = hbListAdapter;
        this.position = position;
        this.payItem = item;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        VdsAgent.onCheckedChanged(this, compoundButton, flag);
        if (flag) {
            owner.selectedPosition = position;
            owner.listener.onPaySelected(payItem.getNumber(), position);
            owner.notifyDataSetChanged();
        }
    }
}
