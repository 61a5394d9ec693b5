/*
 * Timer tick that takes one second off HomeFragment's remaining time, posts a display update, and
 * cancels itself at zero or below.
 */
package com.dordero.android.client.fragment;

import java.util.TimerTask;

class HomeCountdownTask extends TimerTask {
    final HomeFragment homeFragment;
    
     HomeCountdownTask( HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        homeFragment.lastLoadMillis = homeFragment.lastLoadMillis - 1000;
        
        // TimerTask runs on the Timer's thread, so view updates go through the handler.
        homeFragment.handler.post(new HomeCountdownUpdater(this));
        
        if ( homeFragment.lastLoadMillis <= 0 ) {
            cancel();
        }
    }    
}
