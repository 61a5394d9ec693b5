/*
 * Background thread that downloads the upgrade APK from the activity's version data URL, showing
 * progress in the dialog. It then waits three seconds, starts the install and closes the dialog.
 */
package com.dordero.android.client.activity;

import android.app.ProgressDialog;

import com.dordero.android.client.ui.FileDownloader;

import java.io.File;

class UpgradeDownloadThread extends Thread {

    UpgradeDownloadThread(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final ProgressDialog dialog;

    @Override
    public void run() {
        try {
            File apkFile = FileDownloader.downloadFile(
                    activity.versionData.getUpgradeUrl(), dialog);
            // If the download or the wait throws, the install is skipped and the dialog is only
            // dismissed.
            sleep(3000);
            activity.installApk(apkFile);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
