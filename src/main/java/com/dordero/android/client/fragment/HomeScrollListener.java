/*
 * Updates the home header background and the back-to-top button as the scroll position changes.
 */
package com.dordero.android.client.fragment;

import android.graphics.Color;
import android.view.View;

class HomeScrollListener implements com.dordero.android.client.widgets.pulltorefresh.PullToRefreshScrollView.OnScrollChangedListener {
    final HomeFragment homeFragment;
    
     HomeScrollListener( HomeFragment homeFragment ) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScrollChanged( int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
        // The top button appears once the scroll offset reaches one screen height in pixels and
        // hides again below that.
        if ( scrollY < homeFragment.getResources()
                .getDisplayMetrics().heightPixels ) {
            if ( homeFragment.topButton.getVisibility() == View.VISIBLE ) {
                homeFragment.topButton.setVisibility( View.GONE );
            }
        } else {
            if ( homeFragment.topButton.getVisibility() == View.GONE ) {
                homeFragment.topButton.setVisibility( View.VISIBLE );
            }
        }
        // Alpha follows scrollY up to a cap of 200 out of 255, so scrollY 120 gives alpha 120 and
        // scrollY 900 gives 200; below 5 pixels the header is fully transparent.
        int alpha = scrollY;
        if ( alpha < 200 ) {
            alpha = scrollY;
        } else {
            alpha = 200;
        }
        if ( scrollY < 5 ) {
            homeFragment.headLayout.setBackgroundColor( Color.argb( 0, 0, 90, 170 ) );
        } else {
            homeFragment.headLayout.setBackgroundColor( Color.argb( alpha, 0, 90, 170 ) );
        }
    }
}
