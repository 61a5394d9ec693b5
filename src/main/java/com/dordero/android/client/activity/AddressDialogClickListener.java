package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Address dialog click listener that takes no further action
 *
 */
class AddressDialogClickListener 
implements android.content.DialogInterface.OnClickListener {
    
    /** The activity */
    private final AddressEditActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param addressEditActivity The activity
     */
    AddressDialogClickListener( final AddressEditActivity addressEditActivity ) {
        
        this.activity = addressEditActivity;
    }

    
    @Override
    @Instrumented
    public void onClick( final DialogInterface dialog, final int which ) {
        
        // Only reports the click; the dialog closes through its own button handling.
        VdsAgent.onClick(this, dialog, which);
    }
}
