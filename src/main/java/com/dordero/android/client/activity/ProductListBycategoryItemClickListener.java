package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the product detail screen for a tapped row.
 */
class ProductListBycategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryItemClickListener(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        // Row positions run one ahead of products: position 3 opens products[2]. Position 0 is
        // clamped to the first product.
        int i2 = i - 1;
        if (i2 < 0)
            i2 = 0;
        // Positions past the last product, such as the footer row, open nothing.
        if (i2 <= this.activity.products.size() - 1) {
            String str = this.activity.products.get(i2).getProductId();
            Intent intent = new Intent(this.activity.context, ProductDetailNativeActivity.class);
            intent.putExtra("productId", str);
            this.activity.context.startActivity(intent);
        }
    }
}
