/*
 * Ends SettingActivity's loading state when Back is pressed while a dialog is showing.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key listener
 *
 */
class SettingBackKeyListener 
implements android.content.DialogInterface.OnKeyListener {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param settingActivity The activity
     */
    SettingBackKeyListener( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }
    
    
    @Override
    public boolean onKey( final DialogInterface dialog,
            final int keyCode, final KeyEvent event ) {
        
        // Both the down and up events of Back match, so dismissLoading can run twice for one
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            activity.dismissLoading();
        }
        
        // Returning false leaves the event unconsumed, so the dialog's own Back handling still
        // runs.
        return false;
    }
}
