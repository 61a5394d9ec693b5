/*
 * Opens a SaleMorePopup anchored to the service screen's expandable list on each click.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.ui.SaleMorePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesSriviceClickListener implements View.OnClickListener {
    final SalesSriviceActivity activity;

    SalesSriviceClickListener(SalesSriviceActivity salesSriviceActivity) {
        this.activity = salesSriviceActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The popup is created fresh on every click and anchored to expandableList.
        new SaleMorePopup(this.activity.context).show(this.activity.expandableList);
    }
}
