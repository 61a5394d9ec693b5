/*
 * Handles a tap on a cart row's checkbox. It reads the checked state the tap produced and stores
 * it on the cart item so later binds show it. It then sets the row holder's checkbox to match and
 * reports the position and state to the adapter's CartActionListener.
 */
package com.dordero.android.client.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dordero.android.client.bean.CartDataResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 购物车选中监听类
 */
class CartCheckListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartDataResult.ListData item;
    final CartAdapter.CartViewHolder holder;
    final int position;

    CartCheckListener(CartAdapter adapter, CartDataResult.ListData item, CartAdapter.CartViewHolder holder,
                             int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        item.setIsChoosed(((CheckBox) v).isChecked());
        holder.checkBox.setChecked(((CheckBox) v).isChecked());
        adapter.listener.onCheckChanged(position, ((CheckBox) v).isChecked());
    }
}
