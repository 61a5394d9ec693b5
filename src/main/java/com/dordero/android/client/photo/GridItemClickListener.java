/*
 * Handles taps on grid cells that PhotoSelectorActivity routes here. Only the take-photo cell at
 * position 0 in pick mode 0 is acted on, because image cells carry their own ImageSelectListener.
 */
package com.dordero.android.client.photo;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dordero.android.client.R;

import java.io.File;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoSelectorActivity activity;

    GridItemClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.pickMode.get(0) == 0) {
            // Position 0 is the take-photo cell, and the camera is refused once the selection is
            // full. For example, with maxCount 3 and three paths already selected, only a toast is
            // shown.
            if (position == 0) {
                //判断最大张数
                if (activity.selectedPaths.size() >= activity.maxCount) {
                    Toast.makeText(activity, activity.getString(R.string.text_photo_selector_max) + activity.maxCount + activity.getString(R.string.text_photo_selector_max_end), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //创建图片存储目录
                    File dhImageDir = new File(PickPhotoUtil.storageDir);
                    if (!dhImageDir.exists()) {
                        dhImageDir.mkdirs();
                    }
                    // The photo path is a timestamp-named JPEG in the storage directory. It is
                    // kept on the activity and in PickPhotoUtil, where onActivityResult reads it
                    // back when the camera returns.
                    activity.currentPhotoPath = PickPhotoUtil.storageDir +  "/" +PickPhotoUtil.getTimeStamp() + ".jpg";
                    Log.e(PhotoSelectorActivity.TAG, "path============" + activity.currentPhotoPath);
                    PickPhotoUtil.getInstance().imagePath = activity.currentPhotoPath;
                    PickPhotoUtil.getInstance().takePhoto(activity, activity.currentPhotoPath);
                }
            }
        }
    }
}
