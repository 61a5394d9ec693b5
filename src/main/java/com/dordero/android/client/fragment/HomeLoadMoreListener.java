/*
 * Turns pull gestures on the home scroll view into requests. Pulling from the start resets to page
 * 1 and reloads both the home info and the first paged items; pulling from the end requests the
 * next page.
 */
package com.dordero.android.client.fragment;

import android.widget.ScrollView;

import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class HomeLoadMoreListener implements com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener<ScrollView> {
    final HomeFragment homeFragment;
    
     HomeLoadMoreListener( HomeFragment homeFragment ) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh( PullToRefreshBase<ScrollView> refreshView ) {
        if ( refreshView.isRefreshFromStart() ) {
            homeFragment.pageNumber = 1;
            // 重新刷新首页数据
            homeFragment.homeInfoRequest.fetchNewProducts();
            homeFragment.homeInfoRequest.fetchPagedItems( "" + homeFragment.pageNumber, "" + HomeFragment.pageSize );
        }
        if ( refreshView.isRefreshFromEnd() ) {
            // pageNumber is incremented before the request, and HomeDataCallback compares the list
            // size against this new value.
            ++homeFragment.pageNumber;
            homeFragment.homeInfoRequest.fetchPagedItems( "" + homeFragment.pageNumber, "" + HomeFragment.pageSize );
        }
    }

}
