/*
 * Click handler that, after the analytics hook, only calls showLoading on the owning
 * SelectMainFragment.
 */
package com.dordero.android.client.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SelectMainCancelClickListener implements View.OnClickListener {

    final SelectMainFragment fragment;

    SelectMainCancelClickListener(SelectMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick reports the click to the GrowingIO analytics agent before the app's own
        // handling.
        VdsAgent.onClick(this, view);                                           /*VdsAgent*/
        fragment.showLoading();
    }
}
