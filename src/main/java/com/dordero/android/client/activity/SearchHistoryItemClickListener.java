package com.dordero.android.client.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The search result item click listener:
 * stores the chosen word in the history and opens the product list
 *
 */
class SearchHistoryItemClickListener 
implements AdapterView.OnItemClickListener {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    SearchHistoryItemClickListener( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }

    
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reports the click to the VdsAgent instrumentation first.
        VdsAgent.onItemClick(this, parent, view, position, id);
        String source = activity.prefs.getString("history_key", "");
        
        SharedPreferences.Editor editor = activity.prefs.edit();
        // The position indexes searchResults, the current suggestion list. The chosen word is
        // appended to the '#'-joined history the same way as typed input.
        editor.putString("history_key",source+"#"+activity.searchResults.get(position).getMobileWord());
        editor.commit();
        
        final Intent intent = new Intent(activity.context,
                ProductListActivity.class);
        intent.putExtra("searchKey", activity.searchResults.get(position).getMobileWord());
        activity.startActivity(intent);
        // The search screen is finished, so Back from the product list skips it.
        activity.finish();
    }

}
