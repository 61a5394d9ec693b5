/*
 * On click, logs the holder's URL, pulls the product id out of it, and starts
 * ProductDetailNativeActivity with that id.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecommendClickListener implements View.OnClickListener {
    final RecommendAdapter outer;
    final RecommendAdapter.RecommendViewHolder holder;

    RecommendClickListener(RecommendAdapter outer, RecommendAdapter.RecommendViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Logger.log(RecommendAdapter.TAG, holder.url);

        Context context = view.getContext();

        try{
            // the product id sits between "info/" and ".html" in the url
            holder.productId = holder.url.substring(holder.url.indexOf("info") + 5, holder.url.indexOf("html") - 1);

            Intent intent = new Intent(context, ProductDetailNativeActivity.class);
            intent.putExtra("productId", holder.productId);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
