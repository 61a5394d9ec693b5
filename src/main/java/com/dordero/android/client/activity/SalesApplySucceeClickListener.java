/*
 * Forwards clicks on its view to the activity's openServiceActivity.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesApplySucceeClickListener implements View.OnClickListener {
    final SalesApplySucceeActivity activity;

    SalesApplySucceeClickListener(SalesApplySucceeActivity salesApplySucceeActivity) {
        this.activity = salesApplySucceeActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The VdsAgent hook is called first, and the activity does all the work.
        this.activity.openServiceActivity();
    }
}
