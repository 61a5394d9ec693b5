/*
 * Runs a search when Enter is pressed in SearchActivity's input. Blank text is swallowed.
 * Otherwise the text is appended to the "#"-separated history in preferences, the soft keyboard is
 * hidden, ProductListActivity is opened with the text as "searchKey", and the search screen
 * finishes.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The search input key listener
 *
 */
class SearchKeyListener 
implements View.OnKeyListener {
    
    /** The activity */
    private final SearchActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param searchActivity The activity
     */
    SearchKeyListener( final SearchActivity searchActivity ) {
        
        this.activity = searchActivity;
    }

    
    @Override
    public boolean onKey( final View view, final int keyCode, final KeyEvent keyEvent ) {
        
        // Only the down event of Enter reaches this branch, so one press searches once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            
            final String keywords = activity.searchInput.getText().toString();
            if (TextUtils.isEmpty(keywords)||TextUtils.isEmpty(keywords.trim())) {
                
                // Returning true consumes the key when the text is empty or only spaces, so
                // nothing else acts on that Enter.
                return true;
            }
            
            String source = activity.prefs.getString("history_key", "");
            
            SharedPreferences.Editor editor = activity.prefs.edit();
            // Appends the untrimmed text after a "#"; with history "a" and input "b", the stored
            // value becomes "a#b", and because the default is empty the first entry always starts
            // with "#".
            editor.putString("history_key", source + "#" + keywords);
            editor.commit();
            
            
            final InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method reports it is active.
            if (imm.isActive()) {
                
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            
            final Intent intent = new Intent(activity.context,
                    ProductListActivity.class);
            intent.putExtra("searchKey", keywords);
            activity.startActivity(intent);
            activity.finish();
        }
        // Every path except a blank Enter returns false, even after a search, so the key event
        // still reaches other handlers.
        return false;
    }
}
