/*
 * Handles a tap on the popup's search entry: it passes the click to VdsAgent, starts
 * SearchActivity from the popup's context, then dismisses the popup's window, which SaleMorePopup
 * creates before attaching this listener.
 */
package com.dordero.android.client.ui;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.SearchActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchClickListener implements View.OnClickListener {
    final SaleMorePopup popup;

    SearchClickListener(SaleMorePopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        popup.context.startActivity(new Intent(popup.context, SearchActivity.class));
        popup.window.dismiss();
    }
}
