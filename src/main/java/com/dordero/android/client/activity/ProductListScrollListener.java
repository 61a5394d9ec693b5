/*
 * Reveals the footer text on the plain product list once scrolling comes to rest at the bottom.
 * Hiding it is left to the load callback.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.AbsListView;

class ProductListScrollListener implements AbsListView.OnScrollListener {
    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity productListActivity) {
        this.activity = productListActivity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // Touch scrolling and flinging are ignored. The text is shown here but never hidden
            // here.
            case SCROLL_STATE_IDLE:
                // The comparison uses getCount minus one, and getCount counts header and footer
                // views. So the check passes when the final row, footer included, is in view.
                if (this.activity.listView.getLastVisiblePosition() == this.activity.listView.getCount() - 1) {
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
