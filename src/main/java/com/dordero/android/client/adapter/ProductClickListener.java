/*
 * Opens the product detail screen for a product tapped in OrderDetailProductAdapter. It starts
 * ProductDetailNativeActivity from the adapter's context, with the captured product's id stored in
 * the intent.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.bean.PageInfoResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductClickListener implements View.OnClickListener {
    final OrderDetailProductAdapter adapter;
    final PageInfoResult.ProductList product;

    ProductClickListener(OrderDetailProductAdapter adapter, PageInfoResult.ProductList product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(adapter.context, ProductDetailNativeActivity.class);
        // The receiving screen must read the id under this exact key, productId.
        intent.putExtra("productId", product.getProductId());
        adapter.context.startActivity(intent);
    }
}
