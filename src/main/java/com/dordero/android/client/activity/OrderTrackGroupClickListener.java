/*
 * Group click handler for the order track list that reports the click and its handled result to
 * VdsAgent and returns true. Returning true tells ExpandableListView the click was consumed, so
 * the group is neither collapsed nor expanded.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrderTrackGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderTrackCallback trackCallback;

    OrderTrackGroupClickListener(OrderTrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    @Override
    @Instrumented
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
        VdsAgent.handleClickResult(new Boolean(true));
        return true;  // 点击后其他不关闭
    }
}
