/*
 * Forwards a tap on a cart row's delete button to the adapter's CartActionListener as
 * onDeleteClick, with the position captured when the row was bound; the adapter's listener must be
 * set first.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CartDeleteListener implements View.OnClickListener {
    final CartAdapter adapter;

    final int position;

    CartDeleteListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onDeleteClick(position);
    }
}
