/*
 * Reports the outcome of a share started from SettingActivity with toasts. Success shows the
 * success text, an error shows the error text followed by the throwable's message, and a cancel
 * shows nothing.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result listener
 * 
 * 
 */
class SettingShareResultListener implements UMShareListener {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param settingActivity The activity
     */
    SettingShareResultListener( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }

    
    @Override
    public void onResult( final SHARE_MEDIA arg0 ) {
        
        // The platform argument is ignored; every successful share shows the same text.
        ToastUtil
        .showToast(
                activity,
                activity.context.getResources().getString(
                        R.string.text_share_success));
    }


    @Override
    public void onError( final SHARE_MEDIA arg0, final Throwable throwable ) {
        
        // The throwable's message is appended directly, so if it is null the text ends in "null".
        ToastUtil.showToast(activity,
                activity.context.getResources().getString(R.string.text_share_error)
                +throwable.getMessage());
    }


    @Override
    public void onCancel( final SHARE_MEDIA arg0 ) {
        // Do nothing
    }
    
}
