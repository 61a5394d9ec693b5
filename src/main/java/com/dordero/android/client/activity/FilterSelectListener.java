package com.dordero.android.client.activity;

import com.dordero.android.client.fragment.SelectMainFragment;

/**
 * Applies filter choices and reloads the list from the first page.
 */
class FilterSelectListener implements SelectMainFragment.FilterListener {
    final ProductListActivity activity;

    FilterSelectListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(String stockName, String brandName, String priceIntervalName, String priceIntervalValue, String filterOptionIds, String categoryId, String extraFilter, String extraValue) {
        this.activity.stockName = stockName;
        this.activity.brandName = brandName;
        this.activity.priceIntervalName = priceIntervalName;
        this.activity.priceIntervalValue = priceIntervalValue;
        this.activity.filterOptionIds = filterOptionIds;
        this.activity.categoryId = categoryId;
        // Resetting to page 0 makes the reload replace the list rather than append a later page.
        this.activity.pageIndex = 0;
        // The refresh indicator is shown before the reload starts.
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.reloadProducts();
    }

    @Override
    public void setLoading(boolean loading) {
        // Only true reaches the page loader; false does nothing.
        if (loading) {
            this.activity.pageLoader.f(5);
        }
    }
}
