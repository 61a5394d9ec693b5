/*
 * Opens the product detail screen for a tapped row of the category list, passing the product id as
 * the productId extra.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductListBycategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryItemClickListener(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // The position is shifted down by one and clamped at zero, so positions 0 and 1 both open
        // products[0].
        int index = position - 1;
        if (index < 0)
            index = 0;
        // A computed index past the last product is ignored. With 10 products, position 11 gives
        // index 10 and nothing opens.
        if (index <= this.activity.products.size() - 1) {
            String productId = this.activity.products.get(index).getProductId();
            Intent intent = new Intent(this.activity.context, ProductDetailNativeActivity.class);
            intent.putExtra("productId", productId);
            this.activity.context.startActivity(intent);
        }
    }
}
