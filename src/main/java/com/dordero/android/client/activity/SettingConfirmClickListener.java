package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dialog click listener that clears the cache
 *
 */
class SettingConfirmClickListener 
implements DialogInterface.OnClickListener {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param settingActivity The activity
     */
    SettingConfirmClickListener( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }

    
    @Override
    @Instrumented
    public void onClick( final DialogInterface dialog, final int which ) {
        
        // Reports the click to the VdsAgent instrumentation first.
        VdsAgent.onClick(this, dialog, which);
        // The clicked button is not checked; every click this listener receives clears the cache.
        activity.clearCache();
    }
}
