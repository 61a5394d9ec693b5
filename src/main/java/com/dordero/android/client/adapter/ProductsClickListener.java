/*
 * Handles the "see" action of a claimable coupon row. It passes the coupon's category, category id
 * and product list to CouponsGetAdapter.openTarget, which picks the screen to open.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.CouponsGetResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

class ProductsClickListener implements View.OnClickListener {
    final CouponsGetAdapter owner;
    final CouponsGetResult.ListBean bean;

    ProductsClickListener(CouponsGetAdapter owner, CouponsGetResult.ListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		 VdsAgent.onClick(this, v);
		 List<CouponsGetResult.PorductsBean> list = new ArrayList<CouponsGetResult.PorductsBean>();
		 // The list from the coupon replaces the empty ArrayList created just above.
		 list = bean.getProducts();
		 owner.openTarget(bean.getCategory(), bean.getProductCateId(), list);
	}


}
