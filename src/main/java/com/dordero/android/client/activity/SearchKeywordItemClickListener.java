/*
 * Handles a tap on one of SearchActivity's preset keywords. The keyword at the tapped position is
 * appended to the history string and passed to ProductListActivity as "searchKey", and then the
 * search screen closes.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The keyword item click listener:
 * stores the chosen keyword in the history and opens the product list
 *
 */
class SearchKeywordItemClickListener 
implements AdapterView.OnItemClickListener {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    SearchKeywordItemClickListener( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }

    
    @Override
    @Instrumented
    public void onItemClick( final AdapterView<?> parent, final View view,
            final int position, final long id ) {

        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes activity.keywords directly, so the list must show that array in the
        // same order.
        String source = activity.prefs.getString("history_key", "");
        
        SharedPreferences.Editor editor = activity.prefs.edit();
        // Duplicates are not checked; choosing the same keyword twice stores it twice, for example
        // "#shoes#shoes".
        editor.putString("history_key",
                source + "#" + activity.keywords[position]);
        editor.commit();
        
        final Intent intent = new Intent(activity.context,
                ProductListActivity.class);
        intent.putExtra("searchKey", activity.keywords[position]);
        activity.startActivity(intent);
        activity.finish();
    }
}
