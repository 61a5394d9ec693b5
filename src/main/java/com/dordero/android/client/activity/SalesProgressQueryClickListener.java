/*
 * Opens a SaleMorePopup anchored to the progress list on each click.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.ui.SaleMorePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesProgressQueryClickListener implements View.OnClickListener {
    final SalesProgressQueryActivity activity;

    SalesProgressQueryClickListener(SalesProgressQueryActivity salesProgressQueryActivity) {
        this.activity = salesProgressQueryActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A new popup is built every time and anchored to listView.
        new SaleMorePopup(this.activity.context).show(this.activity.listView);
    }
}
