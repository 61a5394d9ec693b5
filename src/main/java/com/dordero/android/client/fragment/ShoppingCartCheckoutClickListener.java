package com.dordero.android.client.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Unlike the sibling cart listener, this passes the full dataList, not checkedList, to the same
 * cart request.
 */
class ShoppingCartCheckoutClickListener implements View.OnClickListener {
    final ShoppingCartFragment shoppingCartFragment;
    
     ShoppingCartCheckoutClickListener( ShoppingCartFragment shoppingCartFragment ) {
        this.shoppingCartFragment = shoppingCartFragment;
    }

    @Override
    @Instrumented
    public void onClick( View view ) {
        VdsAgent.onClick( this, view );
        shoppingCartFragment.cartRequest.refreshCartPrices( shoppingCartFragment.dataList );
    }
}
