/*
 * Calls onEdit on the owning AddressListAdapter's listener with the row position captured when
 * this listener was made, after passing the click to VdsAgent.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 列表条目编辑点击监听类
 */
class EditClickListener implements View.OnClickListener {
    final AddressListAdapter owner;
    final int position;

    EditClickListener(AddressListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.owner.listener.onEdit(this.position);

    }
}
