/*
 * Hides the home header and the back-to-top button while the user pulls down from the top, and
 * shows the header again when the pull view resets.
 */
package com.dordero.android.client.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class HomeRefreshListener implements com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase.OnStateChangeListener<ScrollView> {
    final HomeFragment homeFragment;

     HomeRefreshListener( HomeFragment homeFragment ) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onStateChanged( PullToRefreshBase<ScrollView> refreshView,
            com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction ) {
        // Pulls from the end leave both views alone. Reset restores only the header; the top
        // button returns when HomeScrollListener sees the scroll pass one screen height.
        if ( state == PullToRefreshBase.State.PULL_TO_REFRESH ) {
            if ( direction == PullToRefreshBase.Mode.PULL_FROM_START ) {
                homeFragment.headLayout.setVisibility( View.GONE );
                homeFragment.topButton.setVisibility( View.GONE );
            }
        } else if ( state == PullToRefreshBase.State.RESET ) {
            homeFragment.headLayout.setVisibility( View.VISIBLE );
        }
    }
}
