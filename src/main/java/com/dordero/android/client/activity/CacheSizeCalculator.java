/*
 * Adds up the byte size of all files found under the app's cache and photo directories. It hands
 * the total and the scanned file list to SettingActivity's cacheHandler as message 1, inside an
 * Object array.
 */
package com.dordero.android.client.activity;

import android.os.Environment;

import com.dordero.android.client.photo.PickPhotoUtil;
import com.dordero.android.client.util.FileScanner;

import java.io.File;
import java.util.ArrayList;

/**
 * The internal cache size counter thread
 *
 */
class CacheSizeCalculator 
implements Runnable {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new runnable
     *
     * @param settingActivity The activity
     */
    CacheSizeCalculator( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }
    
    
    @Override
    public void run() {
        
        final FileScanner scanner = new FileScanner();
        
        final ArrayList<File> directories = new ArrayList<File>();
        // The internal cache directory is always scanned; the two external directories are added
        // only when external storage is mounted.
        directories.add(activity.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            
            directories.add(activity.context.getExternalCacheDir());
            directories.add(new File(Environment.getExternalStorageDirectory(), "/com.dordero/"));
        }
        
        // The photo storage directory is added whatever the storage state is.
        directories.add(new File(PickPhotoUtil.storageDir));
        
        scanner.scan(directories);
        
        // A boxed Long, so it can go straight into the Object array below; each addition unboxes
        // and reboxes it.
        Long length = 0L;
        for (final File file : scanner.getFiles()) {
            
            length += file.length();
        }
        
        // Element 0 is the total length and element 1 is the scanner's file list; the receiver
        // must cast them in that order.
        final Object[] result = {length, scanner.getFiles()};
        activity.cacheHandler.obtainMessage(1, result).sendToTarget();
    }
}
