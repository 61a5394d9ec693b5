/*
 * Finishes ProductDetailNativeActivity when the attached view is tapped, reporting the click to
 * the GrowingIO VdsAgent first so the tap is recorded before the screen closes.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final ProductDetailNativeActivity activity;

    CloseClickListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.finish();
    }
}
