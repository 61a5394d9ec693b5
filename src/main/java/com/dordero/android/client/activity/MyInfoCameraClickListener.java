/*
 * Launches the camera from the profile photo popup. It closes the popup and names a new PNG file
 * in the activity's cache directory after the current time in milliseconds. It then asks the
 * camera app to write there through a shareable URI with write permission granted. The name stays
 * in photoFileName, and the result returns with REQUEST_CAMERA.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dordero.android.client.photo.PickPhotoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

class MyInfoCameraClickListener implements View.OnClickListener {

    MyInfoCameraClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.popupWindow.dismiss();
        activity.photoFileName = String.valueOf(System.currentTimeMillis())
                + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = new File(activity.cacheDir, activity.photoFileName);
        Uri uri = PickPhotoUtil.getShareableUri(activity, photoFile);
        intent.putExtra("orientation",
                0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, MyInfoActivity.REQUEST_CAMERA);
    }
};
