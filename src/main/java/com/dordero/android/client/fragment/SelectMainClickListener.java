/*
 * Forwards a click on the select fragment's view to SelectMainFragment.applyFilter, after
 * reporting the click to VdsAgent. It holds no state of its own.
 */
package com.dordero.android.client.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SelectMainClickListener implements View.OnClickListener {
    final SelectMainFragment fragment;

    SelectMainClickListener(SelectMainFragment fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.applyFilter();
    }
}
