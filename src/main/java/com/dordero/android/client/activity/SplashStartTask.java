/*
 * Leaves the splash screen: it opens MainActivity with a fade transition, then finishes
 * SplashActivity 500 ms later through SplashFinishTask.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Handler;

/**
 * The start handler
 *
 */
class SplashStartTask 
implements Runnable {
    
    /** The activity */
    final SplashActivity activity;
    
    /**
     * Creates a new task
     *
     * @param splashActivity The activity
     */
    SplashStartTask( final SplashActivity splashActivity ) {
        
        this.activity = splashActivity;
    }
    
    
    @Override 
    public void run() {
        
        activity.startActivity(new Intent(activity, MainActivity.class));
        
        // Must come right after startActivity so the fade applies to that transition.
        activity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
        
        // The Handler binds to the looper of the calling thread, so run must be called on a thread
        // that has one.
        new Handler().postDelayed(new SplashFinishTask(this), 500);
    }
}
