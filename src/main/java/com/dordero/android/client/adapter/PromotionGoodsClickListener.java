/*
 * Handles a tap on a promotion product row. After reporting the click to VdsAgent, it starts
 * ProductDetailNativeActivity from the adapter's context and passes the product id as a String
 * extra named productId.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.bean.CouponsGetResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromotionGoodsClickListener implements View.OnClickListener {
    final PromotionGoodsAdapter adapter;
    final CouponsGetResult.PorductsBean product;

    PromotionGoodsClickListener(PromotionGoodsAdapter adapter, CouponsGetResult.PorductsBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.context, ProductDetailNativeActivity.class);
        // The id is turned into text by concatenation, e.g. 42 becomes "42", so the detail screen
        // must read the extra as a String.
        intent.putExtra("productId", product.getProductId() + "");
        adapter.context.startActivity(intent);
    }
}
