/*
 * Click handler on ProductDetailNativeActivity that records the click with VdsAgent and opens
 * ShareDialog. The dialog gets the product's full name, title, URL, first image and the activity's
 * share listener, all read at click time.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.util.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductDetailBuyClickListener implements View.OnClickListener {

    final ProductDetailNativeActivity activity;

    ProductDetailBuyClickListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ShareDialog.show(activity, activity.productFullName, activity.productTitle, activity.productUrl, activity.firstImage, activity.shareListener);
    }
}
