/*
 * Opens ProductDetailNativeActivity for a tapped row of ProductListActivity's list, passing the
 * product's id under the 'productId' extra.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    ProductListItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position-1 is clamped to 0, so positions 0 and 1 both pass on a non-empty list; with 3
        // products, position 4 gives 3 > 2 and nothing opens.
        if ((position - 1 < 0 ? 0 : position - 1) <= this.activity.products.size() - 1) {
            String productId = this.activity.products.get((int) id).getProductId();
            Intent intent = new Intent(this.activity.context, ProductDetailNativeActivity.class);
            intent.putExtra("productId", productId);
            this.activity.context.startActivity(intent);
        }
    }
}
