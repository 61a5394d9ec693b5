/*
 * Wipes the search history kept in SearchActivity's preferences and then reloads the history view.
 */
package com.dordero.android.client.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 清除历史记录
 */
class ClearHistoryClickListener 
implements View.OnClickListener {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    ClearHistoryClickListener( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }


    @Override
    @Instrumented
    public void onClick( final View view ) {

        VdsAgent.onClick(this, view);
        SharedPreferences.Editor editor = activity.prefs.edit();
        // clear removes every key in this preferences file, not only the history entry.
        editor.clear();
        // commit writes synchronously, so loadHistory below reads the emptied preferences.
        editor.commit();
        
        activity.loadHistory();
    }
}
