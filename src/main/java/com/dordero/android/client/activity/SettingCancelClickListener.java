package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dialog click listener that sends the logout request
 *
 */
class SettingCancelClickListener 
implements DialogInterface.OnClickListener {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param settingActivity The activity
     */
    SettingCancelClickListener( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }
    
    
    @Override
    @Instrumented
    public void onClick( final DialogInterface dialog, final int which ) {
        
        // Reports the click to the VdsAgent instrumentation first.
        VdsAgent.onClick(this, dialog, which);
        // Despite the name, this sends the logout request, and the clicked button is not checked.
        activity.sendLogoutRequest();
    }
}
