/*
 * Lets the user drag WebFragment's debug layout up and down, moving it by each finger movement's
 * vertical delta.
 */
package com.dordero.android.client.fragment;

import android.view.MotionEvent;
import android.view.View;

class WebFragmentTouchListener implements View.OnTouchListener {
    final WebFragment webFragment;
    float lastTouchY;
    
     WebFragmentTouchListener( WebFragment webFragment ) {
        this.webFragment = webFragment;
        lastTouchY = 0;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Resetting on each down makes a new drag start from the finger's position rather than
        // where the last one ended.
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            lastTouchY = event.getY();
        }

        if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
            float dy = event.getY() - lastTouchY;

            webFragment.debugLayout.setY( dy + webFragment.debugLayout.getY() );

            lastTouchY = event.getY();
        }

        // Consuming every event keeps move events arriving after the down.
        return true;
    }
}
