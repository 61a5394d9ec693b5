package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProductListAdapter;
import com.dordero.android.client.bean.ProductData;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

/**
 * Loads one page of products for ProductListActivity. Here pageIndex starts at 0, so page 0
 * replaces the list and later pages append to it.
 */
class ProductListLoadCallback implements ResultCallback {
    final ProductListActivity activity;

    ProductListLoadCallback(ProductListActivity productListActivity) {
        this.activity = productListActivity;
    }

    @Override
    public void onResult(boolean succeed, String actionId, Object result) {
        // The dialog and the pull-to-refresh spinner are closed first, so the UI is released even
        // if parsing below throws.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.refreshList.onRefreshComplete();
        String productJson = (String) result;
        // A failed request is treated like a parse error. Any exception in parsing or in the list
        // updates lands in the catch, which steps a later page index back and shows the no-data
        // text. The refresh mode below is still set either way.
        try {
            if (!succeed) {
                throw new IllegalStateException(actionId);
            }
            this.activity.noDataView.setVisibility(View.GONE);
            this.activity.productData = JsonUtils.fromJson(productJson, ProductData.class);
            // On the first page a new adapter is built over the fresh list, with stockInfo passed
            // to it.
            if (this.activity.page == 0) {
                if (this.activity.productData != null && this.activity.productData.getData().size() > 0) {
                    this.activity.products = this.activity.productData.getData();
                    ProductListAdapter.ProductStockInfo stockInfo = new ProductListAdapter.ProductStockInfo();
                    stockInfo.setInfo(this.activity.cityName);
                    this.activity.productAdapter = new ProductListAdapter(this.activity.context, this.activity.products, stockInfo);
                    this.activity.refreshList.setAdapter(this.activity.productAdapter);
                    this.activity.productAdapter.notifyDataSetChanged();

                } else {
                    this.activity.clearResults();
                    this.activity.noDataView.setText(this.activity.getResources().getString(R.string.text_no_data_find));
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    this.activity.productAdapter.notifyDataSetChanged();
                }
            } else {
                // Later pages append into the same productList the adapter holds, so notifying the
                // adapter is enough.
                for (ProductData.Product p : this.activity.productData.getData()) {
                    this.activity.products.add(p);
                }
                this.activity.productAdapter.notifyDataSetChanged();
            }

            // The footer is removed before it may be re-added, so a repeated load never attaches
            // it twice.
            this.activity.listView.removeFooterView(this.activity.footerView);

            // The footer marks the end of the list. It is added only after a page past the first
            // returns fewer than pageSize items.
            if ((this.activity.productData.getData().size() >= 0) && (this.activity.productData.getData().size() < ProductListActivity.PAGE_SIZE) && this.activity.page != 0) {
                this.activity.listView.addFooterView(this.activity.footerView);
                this.activity.footerText.setVisibility(View.VISIBLE);
            } else {
                this.activity.footerText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            if (this.activity.page > 0) {
                this.activity.page--;
            }
            this.activity.noDataView.setText(this.activity.getResources().getString(R.string.text_no_data_find));
            this.activity.noDataView.setVisibility(View.VISIBLE);
        }

        // Pull-up stays enabled only while the list holds at least (pageIndex + 1) * pageSize items.
        // With a page size of 10, after loading page 1 it needs 20 or more. On page 0 it needs a
        // full page of 10.
        if (this.activity.products == null || this.activity.products.size() < ((this.activity.page + 1) * ProductListActivity.PAGE_SIZE)) {
            this.activity.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.activity.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }
}
