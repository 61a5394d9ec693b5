/*
 * Shows a paged, pull-to-refresh list of one category's products with a filter drawer. onCreate
 * reads the category id and the saved province and city, then builds the list, footer and adapter.
 * It then attaches the filter fragment, shows a loading dialog and asks for the first page. The
 * refresh, item, scroll, filter and key listeners and the load callback are each handed this
 * activity. The request parameters live in its fields, and loadProducts reads them each time it
 * asks for a page.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProductListAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.ProductData;
import com.dordero.android.client.fragment.SelectMainFragment;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.LoadingDialog;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 分类商品列表: the products of one category ("category_id" from the category page, or
 * "ProductCateId" from a coupon), paged from 1, with the filter drawer of ProductListActivity.
 */
public class ProductListBycategoryActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    DrawerLayout drawerLayout;
    PullToRefreshListView refreshListView;
    ListView productList;
    TextView noDataView;
    LinearLayout footerLayout;
    TextView footerText;
    LoadingDialog loadingDialog;

    ProductListAdapter productAdapter;
    ArrayList<ProductData.Product> products = new ArrayList<ProductData.Product>();

    String categoryId;
    String provinceId;
    String provinceName;
    String cityId;
    String cityName;
    /**
     * brandId starts at "-1" and attrId at "0", and these are sent as-is in each request until
     * changed.
     */
    String brandId = "-1";
    String attrId = "0";
    /**
     * attrFilter and extraFilter start as null and are passed that way to fetchProductList.
     */
    String attrFilter;
    String extraFilter;
    /**
     * Pages are counted from 1; loadProducts sends this value as a string.
     */
    int pageIndex = 1;

    private ApiService productRequest;
    /**
     * Created at field initialisation, so the callback already exists when onCreate hands it to
     * ApiService.
     */
    ResultCallback loadCallback = new ProductListBycategoryLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_bycategory);
        context = this;
        // category_id is tried first as a string; ProductCateId is read untyped, so a number
        // stored there is accepted too.
        Object cateId = getIntent().getStringExtra("category_id") != null
                ? getIntent().getStringExtra("category_id") : getIntent().getExtras().get("ProductCateId");
        // String.valueOf turns either form into text; an int extra 12 becomes "12".
        categoryId = String.valueOf(cateId);

        PrefsHelper ph = new PrefsHelper(context);
        // Stored ids are Integers, read with fallbacks 2 and 716 and the default city name when
        // nothing is saved, then turned into strings for the request.
        provinceId = String.valueOf((Integer) ph.get("province_id", 2));
        provinceName = (String) ph.get("province_name", getString(R.string.text_product_list_default_city));
        cityId = String.valueOf((Integer) ph.get("city_id", 716));
        cityName = (String) ph.get("city_name", getString(R.string.text_product_list_default_city));

        getProfileHeader().showDefaultBackButton();
        getProfileHeader().setRightTextRes(R.string.text_product_list_filter, this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_product_list_menu);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        refreshListView = (PullToRefreshListView) findViewById(R.id.rv_product_list);
        productList = refreshListView.getRefreshableView();
        // BOTH turns on pull-down and pull-up gestures, both handled by the refresh listener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new ProductListBycategoryRefreshListener(this));
        refreshListView.setOnItemClickListener(new ProductListBycategoryItemClickListener(this));
        refreshListView.setOnScrollListener(new ProductListBycategoryScrollListener(this));

        // The footer is built here but not attached to the list in onCreate.
        footerLayout = new LinearLayout(context);
        footerLayout.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setText(getString(R.string.text_no_more_data));
        footerText.setPadding(10, 5, 10, 10);
        footerLayout.addView(footerText);

        ProductListAdapter.ProductStockInfo info = new ProductListAdapter.ProductStockInfo();
        // The adapter's stock info carries the current city name.
        info.setInfo(cityName);
        productAdapter = new ProductListAdapter(context, products, info);
        refreshListView.setAdapter(productAdapter);

        SelectMainFragment selectFragment = new SelectMainFragment();
        // A filter restored with a re-created screen is kept, not joined by a second one.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof SelectMainFragment) {
                // If several were restored, the last one found is used.
                selectFragment = (SelectMainFragment) restored;
            }
        }
        Bundle data = new Bundle();
        data.putBoolean("isFromHomeCategory", true);
        data.putString("category_id", categoryId);
        selectFragment.setArguments(data);
        // Set on whichever fragment is used, fresh or restored, so it reports to this activity
        // instance.
        selectFragment.setListener(new ProductListBycategoryFilterListener(this));
        // Only a fresh fragment is added; a restored one is already in its container.
        if (!selectFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_shaixuan, selectFragment).commit();
        }

        loadingDialog = LoadingDialog.create(context);
        // Touching outside can't dismiss the dialog; its key listener decides what keys do while
        // it shows.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new ProductListBycategoryKeyListener(this));
        loadingDialog.show();
        productRequest = new ApiService(context, loadCallback, false);
        loadProducts();
    }

    /**
     * Asks for page pageIndex with the current filter.
     */
    void loadProducts() {
        // The sort key is fixed to "DEFAULT", and the page size comes from ApiConstants.pageSize.
        productRequest.fetchProductList(categoryId, provinceId, provinceName, cityId, cityName,
                String.valueOf(pageIndex), String.valueOf(ApiConstants.pageSize), "DEFAULT",
                brandId, attrId, attrFilter, extraFilter);
    }

    ArrayList<ProductData.Product> parseProducts(String json) {
        try {
            // Returns the product list, or null when the JSON can't be parsed, so callers must
            // check for null.
            return JsonUtils.fromJson(json, ProductData.class).getData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void clearProducts() {
        // The no-data label is hidden together with the rows.
        products.clear();
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the header's filter text registers this activity as click listener, so a click
        // arriving here opens the end-side filter drawer after the base handling.
        super.onClick(v);
        drawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer takes the back key first; only with the drawer closed does back
        // leave the screen.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }
}
