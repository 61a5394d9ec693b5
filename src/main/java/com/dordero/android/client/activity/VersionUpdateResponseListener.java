/*
 * Handles the version check reply on the main screen. It stores the reply data in
 * activity.versionData, which UpgradeDownloadThread reads for the download URL, and picks a prompt
 * by upgrade type. must_upgrade shows the forced dialog. choose_upgrade shows the optional dialog
 * only while the session's update count is under 2. no_upgrade, any other type, a failed reply or
 * a transport failure shows nothing.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.VersionUpdateResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.UserSession;

class VersionUpdateResponseListener implements ResultCallback {

    VersionUpdateResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onResult(boolean success, String tag, Object result) {
        String data = (String) result;
        if (success) {
            VersionUpdateResult updateResult = JsonUtils.fromJson(data, VersionUpdateResult.class);
            if (updateResult.isSuccess() == true) {
                activity.versionData = updateResult.getData();
                String updateStr = activity.versionData.getUpgradeType();
                if ("no_upgrade".equals(updateStr)) {
                    return;
                } else {
                    if ("must_upgrade".equals(updateStr)) {
                        // A null or empty description falls back to the generic start-update
                        // string.
                        if (activity.versionData.getUpgradeDescription() != null && !activity.versionData.getUpgradeDescription().isEmpty()) {
                            activity.showForceUpdateDialog(activity.versionData.getUpgradeDescription());
                        } else {
                            activity.showForceUpdateDialog(activity.getResources().getString(R.string.text_start_update));
                        }
                    } else if ("choose_upgrade".equals(updateStr)) {
                        // MainShareCountDialogClickListener raises this count, so after two
                        // dismissals the optional prompt stops appearing.
                        if (new UserSession(activity).getUpdateNumber() < 2) {
                            if (activity.versionData.getUpgradeDescription() != null && !activity.versionData.getUpgradeDescription().isEmpty()) {
                                activity.showOptionalUpdateDialog(activity.versionData.getUpgradeDescription());
                            } else {
                                activity.showOptionalUpdateDialog(activity.getResources().getString(R.string.text_start_update));
                            }
                        }
                    }
                }
            }
        }
    }
};
