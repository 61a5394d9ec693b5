/*
 * Opens a product tapped in TimeLimitPrivilegeRecyclerAdapter. It builds a detail URL from the
 * product id and SKU, joined with two ApiConstants pieces. It starts ProductDetailActivity with
 * that URL and the title. It then switches the same intent to ProductDetailNativeActivity and
 * starts that with the id cut back out of the URL.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductDetailActivity;
import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.net.ApiConstants;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TimeLimitPrivilegeClickListener implements View.OnClickListener {
    final TimeLimitPrivilegeRecyclerAdapter outer;
    final String productId;
    final String sku;
    final String title;

    TimeLimitPrivilegeClickListener(TimeLimitPrivilegeRecyclerAdapter outer, String productId, String sku, String title) {
        this.outer = outer;
        this.productId = productId;
        this.sku = sku;
        this.title = title;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String url = ApiConstants.PRODUCT_DETAIL_URL + productId + ApiConstants.PRODUCT_DETAIL_SKU_PARAM + sku;
        // Uses the adapter's context, not the clicked view's.
        Intent intent  = new Intent(outer.context, ProductDetailActivity.class);
        intent.putExtra("webpage_url", url);
        intent.putExtra("title", title);
        outer.context.startActivity(intent);

        // the product id sits between "info/" and ".html" in the url
        int productIdIndex = url.indexOf("info") + 5;
        int productIdIndexEnd = url.indexOf("html") - 1;
        // The intent's extras carry over, so the native screen also receives webpage_url and
        // title. If substring throws, the catch leaves only the first screen started.
        try{
            intent.setClass(outer.context, ProductDetailNativeActivity.class);
            intent.putExtra("productId", url.substring(productIdIndex, productIdIndexEnd));
            outer.context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
