/*
 * Long-click handler that consumes the long press and does nothing else.
 */
package com.dordero.android.client.fragment;

import android.view.View;

class WebLongClickListener implements View.OnLongClickListener {
    final WebFragment webFragment;
    
     WebLongClickListener( WebFragment webFragment ) {
        this.webFragment = webFragment;
    }

    @Override
    public boolean onLongClick( View v ) {
        return true;
    }
}
