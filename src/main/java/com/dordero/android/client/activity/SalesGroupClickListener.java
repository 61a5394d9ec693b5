package com.dordero.android.client.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The default group click listener:
 * create groupclicklistener and return true,
 * disable the default group view click
 *
 */
class SalesGroupClickListener 
implements ExpandableListView.OnGroupClickListener {
    
    /** The parent callback */
    private final SalesServiceCallback parent;
    
    /**
     * Creates a new listener
     *
     * @param salesServiceCallback The parent callback
     */
    SalesGroupClickListener( final SalesServiceCallback salesServiceCallback ) {
        
        this.parent = salesServiceCallback;
    }

    
    @Override
    @Instrumented
    public boolean onGroupClick( final ExpandableListView parent,
            final View view, final int groupPosition, final long id ) {
        
        // Reports the click to the VdsAgent instrumentation before anything else.
        VdsAgent.onGroupClick(this, parent, view, groupPosition, id);
        VdsAgent.handleClickResult(new Boolean(true));
        // Returning true consumes the click, so the default expand and collapse toggle never runs
        // and the groups stay open.
        return true;
    }
}
