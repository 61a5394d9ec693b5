/*
 * Shows a searchable, sortable product list with a sort tab bar, a filter drawer and a back-to-top
 * button, and loads results through ApiService.searchProducts. onCreate and onNewIntent run
 * initViews, initData and bindListeners in that order. Views are looked up first; then the search
 * key, stored delivery province and city, default category, brand and sort are set and the
 * pull-to-refresh list is configured; then click and scroll listeners are attached. Every sort tab
 * resets page to 0 and requests again with the current search, region, filter and sort values, and
 * the results go to the ProductListLoadCallback held in callback.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Class Name: ProductListActivity<p>
 * Class Description: 商品列表页<p>
 */
public class ProductListActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {

    //筛选内容
    private SelectMainFragment selectFragment;
    private RelativeLayout filterLayout;
    private TextView filterText;

    private RelativeLayout salesLayout;
    private RelativeLayout priceLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout newLayout;

    private TextView salesText;
    private TextView priceText;
    private TextView commentText;
    private TextView newText;

    private View salesIndicator;
    private View priceIndicator;
    private View commentIndicator;
    private View newIndicator;

    private EditText searchInput;

    DrawerLayout drawerLayout;

    private FrameLayout filterContainer;

    private Button topButton;

    private LinearLayout drawerContent;

    /**
     * Null when the starting Intent carries no "searchKey" extra; it is passed as is both to the
     * search request and to SearchActivity.
     */
    private String searchKey;
    String provinceId;
    String provinceName;
    String cityId;
    String cityName;
    String categoryId;
    String brandId;
    /**
     * Once initData has run it holds one of "saleDesc", "priceDesc", "priceAsc", "commentDesc" or
     * "newDesc"; the price tab reads it to decide the sort direction.
     */
    private String sortType = null;//排序类型

    static final int PAGE_SIZE = ApiConstants.PAGE_SIZE;
    /**
     * Page index sent with each request, starting at 0; each sort tab sets it back to 0 so that a
     * new order starts from the first page.
     */
    int page = 0;

    private String pageName;

    private ApiService apiService;
    private ImageView backButton;

    PullToRefreshListView refreshList;
    private LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    ProductListAdapter productAdapter;
    ArrayList<ProductData.Product> products;
    ProductData productData;
    ListView listView;

    LinearLayout footerView;
    TextView footerText;
    TextView noDataView;

    LoadingDialog loadingDialog;

    /**
     * The item listener and the callback below are built during construction with this activity,
     * before onCreate, so they already exist when initViews and initData hand them to the list and
     * to ApiService.
     */
    AdapterView.OnItemClickListener itemClickListener = new ProductListItemClickListener(this);
    Context context;

    ResultCallback callback = new ProductListLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        // 取出从上一个activity或fragment传过来的参数
        searchKey = getIntent().getStringExtra("searchKey");

        context = this;
        initViews();
        initData();
        initFilter();
        bindListeners();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // A new Intent reuses this instance, so views, data and listeners are set up again for the
        // new search key; the filter fragment is created only when none exists yet, which avoids
        // adding a second one to the same container.
        searchKey = intent.getStringExtra("searchKey");
        this.context = this;
        this.initViews();

        this.initData();
        this.bindListeners();
        if (this.selectFragment == null) {
            this.initFilter();
        }

    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.im_return);
        searchInput = (EditText) findViewById(R.id.ev_search_key);
        refreshList = (PullToRefreshListView) findViewById(R.id.rv_product_list);
        refreshList.setOnItemClickListener(itemClickListener);
        salesText = (TextView) findViewById(R.id.tv_product_list_rexiao);
        priceText = (TextView) findViewById(R.id.tv_product_list_price);
        commentText = (TextView) findViewById(R.id.tv_product_list_reping);
        newText = (TextView) findViewById(R.id.tv_product_list_xinpin);
        filterText = (TextView) findViewById(R.id.tv_product_list_shaixuan);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        topButton = (Button) findViewById(R.id.btn_product_top);

        salesIndicator = findViewById(R.id.view_rexiao);
        priceIndicator = findViewById(R.id.view_price);
        commentIndicator = findViewById(R.id.view_reping);
        newIndicator = findViewById(R.id.view_xinpin);

        salesLayout = (RelativeLayout) findViewById(R.id.relative_rexiao);
        priceLayout = (RelativeLayout) findViewById(R.id.relative_price);
        commentLayout = (RelativeLayout) findViewById(R.id.relative_reping);
        newLayout = (RelativeLayout) findViewById(R.id.relative_xinpin);
        filterLayout = (RelativeLayout) findViewById(R.id.relative_shaixuan);

        drawerContent = (LinearLayout) findViewById(R.id.linear_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_product_list_menu);
        //选项菜单
        filterContainer = (FrameLayout) findViewById(R.id.frag_shaixuan);

    }

    public void initData() {
        // The loading dialog comes up first; it is reused across calls because showLoading only
        // creates it when the field is null.
        showLoading();//显示加载数据的动画效果
        searchInput.setText(searchKey);

        // Sales is the default sort, so its tab is highlighted here to match the sortType
        // "saleDesc" set below.
        resetTabs();
        salesText.setTextColor(Color.parseColor("#32beff"));
        salesIndicator.setVisibility(View.VISIBLE);

        PrefsHelper ph = new PrefsHelper(context);
        // Stored ids are read as Integer and turned into strings for the request, with 2 and 716
        // as the fallbacks when nothing is stored, and both names fall back to the same default
        // city text; a stored value of any other type would fail the cast.
        provinceId = String.valueOf((Integer) ph.get("province_id", 2));

        //若配送城市为空，则使用默认值
        provinceName = (String) ph.get("province_name", getString(R.string.text_product_list_default_city));

        ph = new PrefsHelper(context);
        cityId = String.valueOf((Integer) ph.get("city_id", 716));
        //若配送城市为空，则使用默认值
        cityName = (String) ph.get("city_name", getString(R.string.text_product_list_default_city));

        categoryId = "-1"; //所有分类
        brandId = "-1";//所有品牌

        sortType = "saleDesc";

        // Built before setupRefresh and before any tab click can happen, because requestProducts
        // relies on it.
        apiService = new ApiService(context, callback, false);

        setupRefresh();
    }

    /**
     * 展示加载动画
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
        }

        // Outside touches are blocked on every call, even when the dialog already existed; show is
        // skipped while the dialog is visible, so repeated calls do not stack it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new KeyIgnoreListener(this));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void requestProducts() {
        // page and PAGE_SIZE are sent as strings along with the current search, region, sort,
        // brand and category values; for example, a price tap after the default sales sort sends
        // page "0" with sort "priceDesc".
        apiService.searchProducts(searchKey, provinceId, provinceName, cityId, cityName, String.valueOf(page), String.valueOf(PAGE_SIZE), sortType, brandId, categoryId);
    }

    //初始化筛选条件栏
    public void initFilter() {
        //Fragment动态加载
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // A filter restored with a re-created screen is kept and only gets its listener again.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof SelectMainFragment) {
                selectFragment = (SelectMainFragment) restored;
                selectFragment.setListener(new FilterSelectListener(this));
                return;
            }
        }
        //初始化SelectMainFragment
        if (selectFragment == null) {
            selectFragment = new SelectMainFragment();
        }
        // Arguments are set before the fragment is added and mark that it was not opened from the
        // home category; setArguments is not allowed once the fragment's state has been saved.
        Bundle data = new Bundle();
        data.putBoolean("isFromHomeCategory", false);
        selectFragment.setArguments(data);
        fragmentManager.beginTransaction().add(R.id.frag_shaixuan, selectFragment).commit();
        selectFragment.setListener(new FilterSelectListener(this));
    }


    public void bindListeners() {
        backButton.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        topButton.setOnClickListener(this);
        // This runs after initData, so this activity replaces the scroll listener that
        // setupRefresh set, and its onScroll drives the top button.
        refreshList.setOnScrollListener(this);
    }

    public void resetTabs() {
        // All tabs go back to grey and all underline views are hidden; each tab click then
        // highlights only its own text and underline in blue. The filter text is greyed too but
        // has no underline view.
        salesText.setTextColor(Color.parseColor("#5f5f5f"));
        priceText.setTextColor(Color.parseColor("#5f5f5f"));
        commentText.setTextColor(Color.parseColor("#5f5f5f"));
        newText.setTextColor(Color.parseColor("#5f5f5f"));
        filterText.setTextColor(Color.parseColor("#5f5f5f"));

        salesIndicator.setVisibility(View.INVISIBLE);
        priceIndicator.setVisibility(View.INVISIBLE);
        commentIndicator.setVisibility(View.INVISIBLE);
        newIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.im_return:  //返回按钮
                finish();
                break;

            case R.id.ev_search_key:
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("searchKey", searchKey);
                startActivity(intent);
                break;
            case R.id.relative_rexiao:
                resetTabs();
                salesText.setTextColor(Color.parseColor("#32beff"));
                salesIndicator.setVisibility(View.VISIBLE);
                sortType = "saleDesc";

                page = 0;
                // The refresh indicator is shown while the first page for the new sort is
                // requested.
                refreshList.setRefreshing(true);
                requestProducts();
                break;
            case R.id.relative_price:
                resetTabs();
                priceText.setTextColor(Color.parseColor("#32beff"));
                priceIndicator.setVisibility(View.VISIBLE);
                // The price tab toggles. From any other sort, or from ascending, it goes to
                // "priceDesc" with a down arrow, and only when it is already descending does it
                // flip to "priceAsc" with an up arrow. Repeated taps after the sales default
                // therefore give priceDesc, priceAsc, priceDesc.
                if (sortType.equals("priceDesc")) {
                    sortType = "priceAsc";
                    Drawable img = getResources().getDrawable(R.drawable.ic_up);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // minimum size here; without them the arrow would have no size and would not
                    // appear.
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    priceText.setCompoundDrawables(null, null, img, null);
                } else {
                    sortType = "priceDesc";
                    Drawable img = getResources().getDrawable(R.drawable.ic_down);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    priceText.setCompoundDrawables(null, null, img, null);
                }
                page = 0;
                refreshList.setRefreshing(true);
                requestProducts();
                break;
            case R.id.relative_reping:
                resetTabs();
                commentText.setTextColor(Color.parseColor("#32beff"));
                commentIndicator.setVisibility(View.VISIBLE);

                page = 0;
                sortType = "commentDesc";

                refreshList.setRefreshing(true);

                requestProducts();
                break;
            case R.id.relative_xinpin:
                resetTabs();
                newText.setTextColor(Color.parseColor("#32beff"));
                newIndicator.setVisibility(View.VISIBLE);
                sortType = "newDesc";
                page = 0;
                refreshList.setRefreshing(true);

                requestProducts();
                break;
            case R.id.relative_shaixuan:
                //进入筛选页面
                drawerLayout.openDrawer(drawerContent);
                break;
            case R.id.btn_product_top:
                refreshList.getRefreshableView().smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the end-side drawer when it is open and otherwise finishes the screen;
        // returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearResults() {
        // Both may still be null before any results have been set; the list is cleared first and
        // the adapter notified afterwards so the view matches the emptied data.
        if (products != null) {
            products.clear();
        }
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    private void setupRefresh() {
        // BOTH mode enables pulling from the top and from the bottom, and the listener set next
        // receives those pulls.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new ProductListRefreshListener(this));
        setupFooter();

        listView = refreshList.getRefreshableView();
        registerForContextMenu(listView);

        //loading
        refreshList.setRefreshing(true);
        refreshList.setOnScrollListener(new ProductListScrollListener(this));
    }

    /**
     * Builds a disabled, centred "no more data" footer and keeps it in footerView and footerText;
     * it is not attached to the list here.
     */
    private void setupFooter() {
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerText = new TextView(context);
        footerText.setText(context.getResources().getString(R.string.text_no_more_data));
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(10, 5, 10, 10);
        footerText.setEnabled(false);
        footerView.addView(footerText, footerParams);
        footerView.setGravity(Gravity.CENTER);
        footerView.setEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //firstVisibleItem: 第一个可见条目的paostion
        //visibleItemCount: 一共显示多少条目
        //totalItemCount: 一共有多少条目
        if (firstVisibleItem > refreshList.getChildCount()) {
            topButton.setVisibility(View.VISIBLE);
        } else {
            topButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // pageName is set here so that onPause ends the same page name that was started.
        pageName = this.getResources().getString(R.string.text_productlist_page);

        MobclickAgent.onPageStart(pageName); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }
    
    @Override
    protected void onPause() {
        super.onPause();

        // Must pair with onPageStart in onResume and use the same name, so the statistics record
        // the page's full visit.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

}
