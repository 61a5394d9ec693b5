/*
 * Turns pull gestures on the plain product list into paging, with pages counted from 0. Pull down
 * resets to page 0, pull up moves one page on, and both then call requestProducts.
 */
package com.dordero.android.client.activity;

import android.widget.ListView;

import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity productListActivity) {
        this.activity = productListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Page 0 tells the load callback to replace the list and its adapter.
        this.activity.page = 0;
        this.activity.requestProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // If this load fails, ProductListLoadCallback steps page back, undoing the increment.
        this.activity.page = 1 + this.activity.page;
        this.activity.requestProducts();
    }
}
