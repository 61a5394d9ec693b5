/*
 * Receives the result of an authorization-removal request for SettingActivity. For each outcome it
 * only writes a log line under SettingActivity.TAG and changes nothing in the activity.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.util.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 授权回调
 *
 */
class AuthCallback 
implements UMAuthListener {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new callback
     *
     * @param settingActivity The activity
     */
    AuthCallback( final SettingActivity settingActivity ) {
        
        // The activity is stored, but none of the callback methods reads it.
        this.activity = settingActivity;
    }
    
    
    @Override
    public void onComplete( final SHARE_MEDIA arg0, final int arg1,
            final Map<String, String> arg2 ) {
        
        // The platform, code and map arguments are ignored; success is only logged.
        Logger.info(SettingActivity.TAG, "delete Authorize succeed");
    }

    
    @Override
    public void onError( final SHARE_MEDIA arg0, final int arg1, final Throwable arg2 ) {
        
        // Only the fixed text is logged; the throwable is not passed on.
        Logger.info(SettingActivity.TAG, "delete Authorize fail");
    }

    
    @Override
    public void onCancel( final SHARE_MEDIA arg0, final int arg1 ) {
        
        Logger.info(SettingActivity.TAG, "delete Authorize cancel");
    }
}
