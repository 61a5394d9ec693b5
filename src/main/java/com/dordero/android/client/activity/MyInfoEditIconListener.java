/*
 * Switches the profile screen into edit mode on click. It sets the editing flag, shows the submit
 * button and hides the title bar's right text, the same steps as MyInfoEditButtonListener.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MyInfoEditIconListener implements View.OnClickListener {

    MyInfoEditIconListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.editing = true;
        activity.submitButton.setVisibility(View.VISIBLE);
        activity.titleBar.hideRightText();
    }
};
