/*
 * Runs on the main thread and reacts to ImageLoadTask's messages. Message 2 hides the loading
 * dialog, shows a toast and closes the screen. Message 1 hides the dialog, builds the grid adapter
 * over all images and the album adapter over the folder map, and refreshes the OK count.
 */
package com.dordero.android.client.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dordero.android.client.R;

class PhotoSelectorHandler extends Handler {

    final PhotoSelectorActivity activity;

    PhotoSelectorHandler(final PhotoSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:// loading pictures failed
                activity.hideLoading();
                Toast.makeText(activity, activity.getString(R.string.text_photo_selector_invalid_pic), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 1:// loading pictures done
                activity.hideLoading();
                activity.gridAdapter = activity.new ImageGridAdapter();
                activity.gridAdapter.setData(activity.allImagePaths);
                activity.imageGrid.setAdapter(activity.gridAdapter);
                activity.updateOkButton();
                // The album adapter is created only now, so its folder snapshot includes every
                // folder the loader found.
                activity.albumAdapter = activity.new AlbumListAdapter(activity.albumPaths);
                activity.albumList.setAdapter(activity.albumAdapter);
                break;
        }
    }
}
