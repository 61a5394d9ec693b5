/*
 * Gates the chat entry on login and camera permission. With no user, the login screen opens. With
 * camera permission granted, an XiaoNengChat session starts. Otherwise a toast is shown and the
 * system settings screen opens.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.helper.XiaoNengChat;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesProgressQueryCameraClickListener implements View.OnClickListener {
    final SalesProgressQueryActivity activity;

    SalesProgressQueryCameraClickListener(SalesProgressQueryActivity salesProgressQueryActivity) {
        this.activity = salesProgressQueryActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A null user means no one is logged in. Login is started without expecting a result, so
        // the user must tap again afterwards.
        if (this.activity.user == null) {
            this.activity.startActivity(new Intent(view.getContext(), LoginActivity.class));
        } else if (android.support.v4.content.ContextCompat.checkSelfPermission(this.activity.context, "android.permission.CAMERA") == 0) {
            // checkSelfPermission returned 0, which is PackageManager.PERMISSION_GRANTED, so the
            // chat starts with the activity context and a null second argument.
            new XiaoNengChat(this.activity.context, null).startChat();
        } else {
            // Without permission, a fixed message is shown and the general settings screen is
            // opened so the user can grant it. The chat is not started.
            ToastUtil.showToast(this.activity.context, "检测到系统拍照权限被制止,请设置应用拍照权限!");
            Intent intent = new Intent("android.settings.SETTINGS");
            this.activity.startActivity(intent);
        }
    }
}
