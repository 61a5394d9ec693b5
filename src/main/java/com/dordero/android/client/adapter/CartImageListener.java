/*
 * Opens the product detail screen when a cart row's image is tapped, passing the item's product id
 * and quantity as the productId and number extras.
 */
package com.dordero.android.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.bean.CartDataResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CartImageListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartDataResult.ListData item;

    CartImageListener(CartAdapter adapter, CartDataResult.ListData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's context is later cast to Activity to start the screen for a result with
        // request code 0, so the adapter must be built with an Activity context.
        Intent intent = new Intent(adapter.context, ProductDetailNativeActivity.class);
        intent.putExtra("productId", item.getProductId());
        intent.putExtra("number", item.getNumber());
        ((Activity) adapter.context).startActivityForResult(intent, 0);
    }
}
