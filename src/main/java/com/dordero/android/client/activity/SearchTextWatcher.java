/*
 * Sends a keyword search on every text change in SearchActivity's input, and only afterTextChanged
 * acts. It sets hasKeyword from the trimmed text, and when that text is empty it hides noDataView
 * and shows the history layout. It then starts a request whose reply goes to the activity's
 * callback.
 */
package com.dordero.android.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dordero.android.client.net.ApiService;

/**
 * The search text listener
 *
 */
class SearchTextWatcher 
implements TextWatcher {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    SearchTextWatcher( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }

    
    @Override
    public void beforeTextChanged( final CharSequence s,
            final int start, final int count, final int after ) {
        // Do nothing
    }

    
    @Override
    public void onTextChanged( final CharSequence s,
            final int start, final int before, final int count ) {
        // Do nothing
    }

    
    @Override
    public void afterTextChanged( final Editable s ) {
        
        // Trimmed, so input made only of spaces counts as empty.
        final String keywords = activity.searchInput.getText().toString().trim();
        if (keywords != null&&!keywords.equals("")) {
            
            activity.hasKeyword = true;
        } else {
            
            activity.noDataView.setVisibility(View.GONE);
            activity.hasKeyword = false;
            activity.historyLayout.setVisibility(View.VISIBLE);
        }
        
        // A new ApiService is created for each change and stored on the activity, so every edit
        // sends a request, empty text included.
        activity.request = new ApiService(activity.context,
                activity.callback, false);
        activity.request.setSoftInputAdjust(false);
        activity.request.searchKeyword(keywords);
    }
}
