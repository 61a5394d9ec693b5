/*
 * Dialog button listener for ProductDetailNativeActivity that reports the click to the GrowingIO
 * VdsAgent and does nothing else, leaving the dialog's own handling of that button unchanged.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogNoOpListener implements DialogInterface.OnClickListener {
    final ProductDetailNativeActivity activity;

    DialogNoOpListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
    }
}
