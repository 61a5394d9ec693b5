/*
 * Starts ProductDetailNativeActivity for the product id captured when TimeLimitPrivilegeAdapter
 * bound the row, using that adapter's context rather than the clicked view's.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TimeLimitProductClickListener implements View.OnClickListener {
    final TimeLimitPrivilegeAdapter outer;
    final String productId;

    TimeLimitProductClickListener(TimeLimitPrivilegeAdapter outer, String productId) {
        this.outer = outer;
        this.productId = productId;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Hands the click to the GrowingIO agent before navigating.
        VdsAgent.onClick(this, view);
        Intent intent  = new Intent(outer.context, ProductDetailNativeActivity.class);
        intent.putExtra("productId", productId);
        outer.context.startActivity(intent);
    }
}
