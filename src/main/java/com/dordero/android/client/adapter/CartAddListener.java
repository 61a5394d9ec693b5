/*
 * Forwards a tap on a cart row's plus button to the adapter's CartActionListener as onAddClick,
 * after passing the click to VdsAgent. It sends the row position fixed at bind time and the row's
 * quantity TextView.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CartAddListener implements View.OnClickListener {
    final CartAdapter adapter;

    final int position;
    final CartAdapter.CartViewHolder holder;

    CartAddListener(CartAdapter adapter, int position, CartAdapter.CartViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        adapter.listener.onAddClick(position, holder.numText);
    }
}
