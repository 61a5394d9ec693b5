/*
 * Click handler that reports the click to VdsAgent and then asks the cart request to refresh
 * prices for only the checked cart items.
 */
package com.dordero.android.client.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ShoppingCartClickListener implements View.OnClickListener {
    final ShoppingCartFragment shoppingCartFragment;
    
     ShoppingCartClickListener( ShoppingCartFragment shoppingCartFragment ) {
        this.shoppingCartFragment = shoppingCartFragment;
    }

    @Override
    @Instrumented
    public void onClick( View view ) {
        VdsAgent.onClick( this, view );
        shoppingCartFragment.cartRequest.refreshCartPrices( shoppingCartFragment.checkedList );
    }
}
