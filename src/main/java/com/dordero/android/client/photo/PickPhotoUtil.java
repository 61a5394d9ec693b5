package com.dordero.android.client.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Photo helpers: the folder for taken photos, the camera, and the compressed copies of pictures
 * made before they are uploaded.
 */
public class PickPhotoUtil {

    /** Request code of the camera started by takePhoto. */
    public static final int REQUEST_TAKE_PHOTO = 201;
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /** Folder where taken photos are stored. */
    public static String storageDir = Environment.getExternalStorageDirectory() + "/com.dordero/photo";
    /** Path of the photo the camera was last asked to write. */
    public static String imagePath;

    private static PickPhotoUtil instance;
    private static final List<File> compressedFiles = new ArrayList<File>();

    public static synchronized PickPhotoUtil getInstance() {
        if (instance == null) {
            instance = new PickPhotoUtil();
        }
        return instance;
    }

    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Starts the camera writing to path; the answer comes back with REQUEST_TAKE_PHOTO. */
    public void takePhoto(Activity activity, String path) {
        imagePath = path;
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getShareableUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** The app's FileProvider Uri of a file on external storage, for the camera to write. */
    public static Uri getShareableUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Writes a JPEG copy of the picture, at most MAX_SIDE pixels on its longer side, to a new file
     * in the cache folder whose name ends with name, and returns its path. A file that is no
     * picture is returned as it is.
     */
    public static String saveCompressedFile(Context context, File source, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source.getAbsolutePath();
        }
        OutputStream out = null;
        try {
            File target = File.createTempFile("compressed", "_" + name, context.getCacheDir());
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            synchronized (compressedFiles) {
                compressedFiles.add(target);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return source.getAbsolutePath();
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /** The file path behind a content Uri (its path when the media store doesn't know it). */
    public static String getRealPathFromUri(Activity activity, Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** Deletes, on a background thread, the compressed copies made so far. */
    public static void runInBackground() {
        final List<File> files;
        synchronized (compressedFiles) {
            files = new ArrayList<File>(compressedFiles);
            compressedFiles.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    file.delete();
                }
            }
        }).start();
    }
}
