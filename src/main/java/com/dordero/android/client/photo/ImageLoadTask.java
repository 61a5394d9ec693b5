/*
 * Background job started by loadImages that queries the media store for JPEG and PNG images
 * ordered by modification date. It fills the activity's flat path list and its per-folder album
 * map. It then posts message 1 on success, or 2 on any exception, to the activity's handler, which
 * builds the adapters on the main thread.
 */
package com.dordero.android.client.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

class ImageLoadTask implements Runnable {

    final PhotoSelectorActivity activity;

    ImageLoadTask(final PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = activity.getContentResolver();
            cursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

            // The loop ends early once onDestroy sets destroyed, so a closed screen gets no more
            // paths and no done message.
            while (cursor.moveToNext() && !activity.destroyed) {

                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));

                String folderPath = new File(path).getParentFile()
                        .getAbsolutePath();

                // Only the first 281 rows go into the flat list, but every row still reaches its
                // folder album. With 500 images, the "all" row shows 281 while the albums together
                // hold 500.
                if (activity.allImagePaths.size() < 281) {

                    activity.allImagePaths.add(path);
                }

                // A folder entry is only created together with its first path, so no album list is
                // ever empty.
                if (!activity.albumPaths.containsKey(folderPath)) {
                    ArrayList<String> appList = new ArrayList<>();
                    appList.add(path);
                    activity.albumPaths.put(folderPath, appList);

                } else {
                    activity.albumPaths.get(folderPath).add(path);
                }
            }
            cursor.close();
            if (!activity.destroyed) {
                activity.messageHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
