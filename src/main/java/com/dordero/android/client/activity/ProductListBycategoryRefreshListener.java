/*
 * Maps the two pull gestures on the category list to paging. Pull down reloads from page 1 and
 * pull up advances one page. Both then call loadProducts.
 */
package com.dordero.android.client.activity;

import android.widget.ListView;

import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class ProductListBycategoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryRefreshListener(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.pageIndex = 1;
        this.activity.loadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The index is raised before loading, which makes the load callback append the new page
        // rather than replace the list.
        this.activity.pageIndex = 1 + this.activity.pageIndex;
        this.activity.loadProducts();
    }
}
