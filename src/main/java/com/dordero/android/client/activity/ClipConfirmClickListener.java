/*
 * Saves the clipped image and hands it back. A progress indicator covers the work while the bitmap
 * from clipImageLayout is written to a new cache file. Then either the file's path is returned
 * with RESULT_OK, or on any failure a toast appears and the screen stays open.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Confirm on the clip screen: the image inside the clip box is saved as a JPEG in the cache
 * directory and its path goes back to the caller under "path".
 */
class ClipConfirmClickListener implements View.OnClickListener {
    final ClipActivity activity;

    ClipConfirmClickListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.showProgress();
        // The millisecond timestamp gives each clip its own file name, so earlier clips are not
        // overwritten.
        File file = new File(activity.getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            Bitmap bitmap = activity.clipImageLayout.clip();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the JPEG as close to the clip as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideProgress();
            VdsAgent.showToast(Toast.makeText(activity, activity.getResources().getString(R.string.photo_add_error), Toast.LENGTH_SHORT));
            return;
        }
        activity.hideProgress();
        Intent intent = new Intent();
        intent.putExtra("path", file.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
