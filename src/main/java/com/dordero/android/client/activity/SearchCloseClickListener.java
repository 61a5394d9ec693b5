package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The close button click listener
 *
 */
class SearchCloseClickListener
implements View.OnClickListener {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    SearchCloseClickListener( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }
    
    
    @Override
    @Instrumented
    public void onClick( final View view ) {
        
        // Reports the click to the VdsAgent instrumentation first.
        VdsAgent.onClick(this, view);
        // Finishing returns to the previous screen; no search state is kept.
        activity.finish();
    }
}
