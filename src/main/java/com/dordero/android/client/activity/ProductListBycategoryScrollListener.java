package com.dordero.android.client.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the footer text when scrolling stops with the last row visible.
 */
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
            // 0 is SCROLL_STATE_IDLE. Touch scrolls (1) and flings (2) do nothing, and the text is
            // never hidden here.
            case 0:
                if (this.activity.productList.getLastVisiblePosition() == this.activity.productList.getCount() - 1) {
                    this.activity.footerText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 1:
            case 2:
            default:
                return;
        }
    }
}
