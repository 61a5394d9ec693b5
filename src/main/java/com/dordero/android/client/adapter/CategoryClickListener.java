/*
 * Click handler for a coupon row of MyCouponsAdapter. When built with type 1, it opens the product
 * list for the coupon's category, passing the coupon's ProductCateId as an extra; with any other
 * type it only reports the click to VdsAgent.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.ProductListBycategoryActivity;
import com.dordero.android.client.bean.CouponsResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CategoryClickListener implements View.OnClickListener {
    final MyCouponsAdapter owner;
    final int type;
    final CouponsResult.ListBean bean;

    CategoryClickListener(MyCouponsAdapter owner, int type, CouponsResult.ListBean bean) {
        this.owner = owner;
        this.type = type;
        this.bean = bean;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		// Runs before the type check, so every click is reported, even one that opens nothing.
		VdsAgent.onClick(this, v);
		if(type == 1){
		  Intent intent = new Intent(owner.context,ProductListBycategoryActivity.class);
		  intent.putExtra("ProductCateId", bean.getProductCateId());
		  owner.context.startActivity(intent);
		}
	}


}
