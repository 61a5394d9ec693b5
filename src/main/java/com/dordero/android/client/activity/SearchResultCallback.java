/*
 * Shows the keyword suggestion reply in SearchActivity, and every call first clears old results. A
 * non-empty parsed list goes into a new SearchResultAdapter on resultView and resultLayout is
 * shown. An empty list, a parse failure or a failed request hides resultLayout and shows
 * contentScroll.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.adapter.SearchResultAdapter;
import com.dordero.android.client.bean.SearchData;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;

/**
 * Handles the keyword search results
 *
 */
class SearchResultCallback
implements ResultCallback {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new callback
     *
     * @param searchActivity The activity
     */
    SearchResultCallback( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }

    
    @Override
    public void onResult( final boolean succeed,
            final String url, final Object data ) {
        
        if (succeed) {
            
            // contentScroll is hidden before parsing, so afterwards it is visible only on the
            // empty or error paths.
            activity.clearResults();
            activity.contentScroll.setVisibility(View.GONE);
            
            /* Parse the result */
            final String json = (String) data;
            try {

                activity.searchData = JsonUtils.fromJson(json, SearchData.class);

                // A null parse result is checked first; a non-null SearchData whose list is null
                // throws here and is handled in the catch block, like bad JSON.
                if (activity.searchData==null||activity.searchData.getData().size() == 0) {

                    if (activity.hasKeyword) {
                    }
                    
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.contentScroll.setVisibility(View.VISIBLE);
                } else {
                    
                    // The list is kept on the activity because the result item clicks read it by
                    // position.
                    activity.searchResults = activity.searchData.getData();
                    activity.resultAdapter = new SearchResultAdapter(activity.context, activity.searchResults);
                    activity.resultView.setAdapter(activity.resultAdapter);
                    activity.resultLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                
                // Cleared again so that a partly applied reply does not remain on screen.
                activity.clearResults();
                
                activity.resultLayout.setVisibility(View.GONE);
                activity.contentScroll.setVisibility(View.VISIBLE);
                
                e.printStackTrace();
            }

        } else {
            
            activity.clearResults();

            activity.resultLayout.setVisibility(View.GONE);
            activity.contentScroll.setVisibility(View.VISIBLE);
        }
    }
}
