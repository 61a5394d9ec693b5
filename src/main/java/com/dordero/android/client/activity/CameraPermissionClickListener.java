/*
 * Handles a tap that opens the XiaoNeng chat for the current product. A user who is not logged in
 * is sent to LoginActivity, and one whose app holds the camera permission gets the chat started.
 * Otherwise a toast asks for the camera permission and the system settings screen opens.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.helper.XiaoNengChat;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CameraPermissionClickListener implements View.OnClickListener {
    final ProductDetailNativeActivity activity;

    CameraPermissionClickListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.activity.user == null) {
            this.activity.startActivity(new Intent(view.getContext(), LoginActivity.class));
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; the permission is only checked here, not
        // requested.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == 0) {
            new XiaoNengChat(this.activity, this.activity.productId).startChat();
            return;
        }
        ToastUtil.showToast(this.activity.activityContext, "检测到系统拍照权限被制止,请设置应用拍照权限!");
        Intent intent = new Intent("android.settings.SETTINGS");
        this.activity.startActivity(intent);
    }
}
