/*
 * Click handler for an address row that forwards the row position and the row's checkbox to the
 * owning AddressListAdapter's listener, but only when that checkbox reads checked at the moment of
 * the click.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CheckedClickListener implements View.OnClickListener {
    final AddressListAdapter owner;
    final AddressListAdapter.AddressViewHolder holder;
    final int position;

    CheckedClickListener(AddressListAdapter ownerAdapter, AddressListAdapter.AddressViewHolder holder, int position) {
        owner = ownerAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The checked state is read after the tap, so a click that leaves the box unchecked
        // produces no callback at all.
        if (holder.checkBox.isChecked()) {
            owner.listener.onCheckChanged(position, holder.checkBox);
        }
    }
}
