/*
 * Applies the filter chosen in SelectMainFragment to ProductListActivity. The region and brand
 * choices are copied onto the activity, paging restarts, the refresh spinner is shown and the
 * product list is requested again.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.fragment.SelectMainFragment;

class FilterSelectListener implements SelectMainFragment.FilterListener {
    final ProductListActivity activity;

    FilterSelectListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(String provinceId, String provinceName, String cityId, String cityName, String stockId, String brandId, String priceValue, String options) {
        this.activity.provinceId = provinceId;
        this.activity.provinceName = provinceName;
        this.activity.cityId = cityId;
        this.activity.cityName = cityName;
        this.activity.brandId = brandId;
        // Reset to 0 so the next request starts from the first page under the new filter.
        this.activity.page = 0;
        this.activity.refreshList.setRefreshing(true);
        this.activity.requestProducts();
    }

    @Override
    public void setLoading(boolean loading) {
        // Only true closes the filter drawer; false does nothing.
        if (loading) {
            this.activity.drawerLayout.closeDrawer(5);
        }
    }
}
