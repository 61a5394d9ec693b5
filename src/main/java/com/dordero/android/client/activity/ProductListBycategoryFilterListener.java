/*
 * Receives filter choices from a SelectMainFragment and applies them to the category product list.
 * It replaces the activity's filter fields, restarts paging and begins a reload.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.fragment.SelectMainFragment;

class ProductListBycategoryFilterListener implements SelectMainFragment.FilterListener {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryFilterListener(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    public void setLoading(boolean flag) {
        // Only a true flag does anything, and it closes the activity's drawer. False is ignored.
        if (flag)
            this.activity.drawerLayout.closeDrawer(5);
    }

    @Override
    public void onFilterChanged(String provinceId, String provinceName, String cityId, String cityName, String stockId, String brandId, String priceValue, String extraFilter) {
        this.activity.provinceId = provinceId;
        this.activity.provinceName = provinceName;
        this.activity.cityId = cityId;
        this.activity.cityName = cityName;
        this.activity.brandId = brandId;
        // The parameters are mapped across names: stockId is stored as attrId and priceValue as
        // attrFilter.
        this.activity.attrId = stockId;
        this.activity.attrFilter = priceValue;
        // Paging goes back to page 1, so loadProducts fetches from the start and the load callback
        // replaces the list instead of appending to it.
        this.activity.pageIndex = 1;
        this.activity.extraFilter = extraFilter;
        this.activity.refreshListView.setRefreshing(true);
        this.activity.loadProducts();
    }
}
