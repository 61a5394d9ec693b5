/*
 * Starts a chat session on click, without the login and camera permission checks that the camera
 * listeners make.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.helper.XiaoNengChat;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesSriviceCaptureClickListener implements View.OnClickListener {
    final SalesSriviceActivity activity;

    SalesSriviceCaptureClickListener(SalesSriviceActivity salesSriviceActivity) {
        this.activity = salesSriviceActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A new XiaoNengChat is built on each click with the activity context and a null second
        // argument.
        XiaoNengChat xiaoNengChat = new XiaoNengChat(this.activity.context, null);
        xiaoNengChat.startChat();
    }
}
