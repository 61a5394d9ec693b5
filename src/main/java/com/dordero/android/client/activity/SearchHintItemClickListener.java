package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The history item click listener:
 * opens the product list for the chosen entry
 *
 */
class SearchHintItemClickListener 
implements AdapterView.OnItemClickListener {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    SearchHintItemClickListener( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }

    
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reports the click to the VdsAgent instrumentation first.
        VdsAgent.onItemClick(this, parent, view, position, id);
        final Intent intent = new Intent(activity.context,
                ProductListActivity.class);
        // The position indexes historyList. Unlike the other item listeners, nothing is appended
        // to history, so reopening an entry does not add it again.
        intent.putExtra("searchKey", activity.historyList.get(position));
        activity.startActivity(intent);
        activity.finish();
    }

}
