/*
 * Handles the server response for one page of category products. It stops the loading indicators
 * and parses the JSON through the activity. For page 1 it rebuilds the adapter; for later pages it
 * appends to the shared products list. It then decides whether the end footer and pull-up loading
 * are offered. The refresh listener sets pageIndex before each load, and this callback reads it to
 * choose between replacing and appending.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProductListAdapter;
import com.dordero.android.client.bean.ProductData;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;

class ProductListBycategoryLoadCallback implements ResultCallback {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryLoadCallback(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    public void onResult(boolean succeed, String actionId, Object result) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.refreshListView.onRefreshComplete();
        String json = (String) result;
        ArrayList<ProductData.Product> products = this.activity.parseProducts(json);
        // Page 1 replaces the list. A new adapter is built so the stock info carries the current
        // cityName from the filter.
        if (this.activity.pageIndex == 1) {
            if (products != null && products.size() > 0) {
                this.activity.clearProducts();
                this.activity.products.addAll(products);
                ProductListAdapter.ProductStockInfo info = new ProductListAdapter.ProductStockInfo();
                info.setInfo(this.activity.cityName);
                this.activity.productAdapter = new ProductListAdapter(this.activity.context, this.activity.products, info);
                this.activity.refreshListView.setAdapter(this.activity.productAdapter);
                this.activity.productAdapter.notifyDataSetChanged();

            } else {
                // An empty first page clears the list and shows the no-data text. productAdapter
                // must already exist at this point, because notifyDataSetChanged is called on it.
                this.activity.clearProducts();
                this.activity.noDataView.setText(this.activity.getResources().getString(R.string.text_no_data_find));
                this.activity.noDataView.setVisibility(View.VISIBLE);
                this.activity.productAdapter.notifyDataSetChanged();
            }
        } else {
            // Later pages are appended. A null parse result adds nothing, but the view is still
            // notified.
            if (products != null) {
                this.activity.products.addAll(products);
            }
            this.activity.productAdapter.notifyDataSetChanged();
        }
        // The footer is removed before it may be re-added, so it never appears twice.
        this.activity.productList.removeFooterView(this.activity.footerLayout);
        // A page shorter than ApiConstants.pageSize is treated as the last page and gets the end
        // footer with its text shown.
        if ((products != null && products.size() >= 0) && products.size() < ApiConstants.pageSize) {
            this.activity.productList.addFooterView(this.activity.footerLayout);
            this.activity.footerText.setVisibility(View.VISIBLE);
        } else {
            this.activity.footerText.setVisibility(View.GONE);
        }
        // Pull-up stays on only while the list holds at least pageIndex times pageSize items. With
        // a page size of 10, page 2 needs 20 items, so 15 items leaves pull-down only.
        if (this.activity.products == null || this.activity.products.size() < (this.activity.pageIndex * ApiConstants.pageSize)) {
            this.activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }
}
