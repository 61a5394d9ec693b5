/*
 * Opens a SaleMorePopup each time its view is clicked.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.ui.SaleMorePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReturnGoodsDetailsClickListener implements View.OnClickListener {
    final ReturnGoodsDetailsActivity activity;

    ReturnGoodsDetailsClickListener(ReturnGoodsDetailsActivity returnGoodsDetailsActivity) {
        this.activity = returnGoodsDetailsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A fresh popup is created on every click and anchored to scrollParent.
        new SaleMorePopup(this.activity.context).show(this.activity.scrollParent);
    }
}
