/*
 * Shows the end-of-list footer text when scrolling stops with the last row of the category list in
 * view.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.AbsListView;

class ProductListBycategoryScrollListener implements AbsListView.OnScrollListener {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryScrollListener(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // Touch scrolls and flings do nothing, and the text is never hidden here.
            case SCROLL_STATE_IDLE:
                // getCount includes header and footer rows, so the test passes when the final row
                // of any kind is visible. With a count of 21, the last visible position must be
                // 20.
                if (this.activity.productList.getLastVisiblePosition() == this.activity.productList.getCount() - 1) {
                    this.activity.footerText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
            case SCROLL_STATE_FLING:
            default:
                return;
        }
    }
}
