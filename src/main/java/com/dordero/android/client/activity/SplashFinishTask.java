package com.dordero.android.client.activity;

/**
 * The finish handler
 *
 */
class SplashFinishTask 
implements Runnable {
    
    /** The parent */
    private final SplashStartTask parent;
    
    /**
     * Creates a new task
     *
     * @param splashStartTask The parent
     */
    SplashFinishTask( final SplashStartTask splashStartTask ) {
        
        this.parent = splashStartTask;
    }
    
    
    @Override
    public void run() {
        
        // Reaches the splash through the parent's package-visible activity field.
        parent.activity.finish();
    }
}
