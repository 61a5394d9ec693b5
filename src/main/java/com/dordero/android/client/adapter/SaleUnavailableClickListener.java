/*
 * Handles a tap on an apply button for a child order with no effective items: after reporting the
 * click to VdsAgent, it calls the adapter listener's onUnavailable.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SaleUnavailableClickListener implements View.OnClickListener {
    final SalesExpandableAdapter adapter;

    SaleUnavailableClickListener(SalesExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onUnavailable();
    }
}
