/*
 * Deletes each file in the activity's cacheFiles list and keeps the shared cacheSize counter in
 * step, so the activity's cacheHandler can be told after every file. The handler receives message
 * 2 once per file. It receives message 3 once at the end, after cacheSize has been set to zero.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.util.Logger;

import java.io.File;

/**
 * The internal cache cleaner thread
 *
 */
class CacheClearTask 
implements Runnable {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new runnable
     *
     * @param settingActivity The activity
     */
    CacheClearTask( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }
    
    
    @Override
    public void run() {
        
        for (final File file : activity.cacheFiles) {
            
        	// 循环中实时减少缓存大小
            activity.cacheSize -= file.length();//缓存大小
            // Keeps the counter from going negative when the file lengths add up to more than it
            // held; for example, 100 bytes left minus a 150-byte file gives 0, not -50.
            if (activity.cacheSize < 0)
                activity.cacheSize = 0L;
            
            // 删除文件
            if (!file.delete()) {
                
                // A failed delete only logs a warning; the loop goes on, and the size already
                // subtracted is not restored.
                Logger.warn(SettingActivity.TAG,
                        file.getName()+activity.getString(R.string.text_setting_delete_fail));
            }
            
            // 剩余缓存小于3M时每次更新前暂停5毫秒
            try {
                
                // Below 3 MB (3 * 1024 * 1024 = 3145728 bytes), each message waits 5 ms first; at
                // or above that, messages go out with no pause.
                if(activity.cacheSize<(1024*1024*3)){
                    
                    Thread.sleep(5);
                    activity.cacheHandler.sendEmptyMessage(2);
                    
                }else{
                    
                    activity.cacheHandler.sendEmptyMessage(2);
                }
                
            } catch (InterruptedException e) {
                
                // An interrupt is printed and the loop continues with the next file.
                e.printStackTrace();
            }
        }
        
        // Set to zero after the loop even if some deletes failed, and only then is message 3 sent.
        activity.cacheSize = 0L; //清理后缓存变为0
        
        activity.cacheHandler.sendEmptyMessage(3);
    }
}
