/*
 * Shows one product's detail page. It reads the product id from the launching Intent and starts
 * API requests for the product data, the shipping fee and the favorite status. Callback objects
 * built with this activity write the results back through its package-visible fields and methods,
 * such as fillProductDetail, loadBanners, updateCartCount and handleCollectStatus. The delivery
 * region comes from preferences and can be changed in a three-wheel province/city/district dialog,
 * built from a cached or freshly fetched region tree. The buy and cart buttons require a logged-in
 * user, and two tabs swap two fragments inside one container.
 */
package com.dordero.android.client.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.base.BaseFragmentActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.BannerInfo;
import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.bean.ProductDetailResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.fragment.ProductAttrsFragment;
import com.dordero.android.client.fragment.ProductImgFragment;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.BannerImages;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.DateUtils;
import com.dordero.android.client.util.DeviceUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.cycleviewpager.CycleViewPager;
import com.dordero.android.client.widgets.tbviews.ScrollViewContainer;
import com.dordero.android.client.widgets.wheelcity.WheelView;
import com.dordero.android.client.widgets.wheelcity.adapter.AbstractWheelAdapter;
import com.dordero.android.client.widgets.wheelcity.adapter.ArrayWheelAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views register this activity as their click listener, so their clicks arrive in onClick below,
 * which first hands each click to the base class. The ScrollListener methods let scrollContainer
 * ask this screen to show its default tab.
 */
public class ProductDetailNativeActivity extends BaseFragmentActivity implements ScrollViewContainer.ScrollListener {

    CycleViewPager cycleViewPager;
    ImageView nullImage;
    FrameLayout bannerLayout;
    private TextView nameView, numberView, priceView, priceLabelView,  advanceLabelView, advancePriceView, infoView;
    TextView addressView, payView, unprofitView, freightView, stockView, timeView;
    private TextView contentView, commentSummaryView;
    private RelativeLayout cartLayout;
    LinearLayout bottomLayout;
    private LinearLayout commentLayout, tabBarLayout, tabBarLayout2;
    private TextView tabOneView, tabTwoView;
    private TextView tabOneLine, tabTwoLine;
    ScrollViewContainer scrollContainer;
    private FrameLayout fragmentContainer;

    private ProductImgFragment imgFragment;
    private ProductAttrsFragment attrsFragment;
    private android.support.v4.app.FragmentManager fragmentManager;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;

    Context activityContext;
    UserModel user;
    ProfileHeader titleBar;

    /**
     * The same key is used to read the incoming product id, to pass it on to other screens and, as
     * a list, to the order form.
     */
    String extraProductId = "productId";
    String extraNumbers = "numbers";

    private String extraRegionId = "regionId";
    private String extraProvince = "province";
    private String extraCity = "city";
    private String extraRegion = "region";

    /**
     * Not read anywhere in this class.
     */
    public final int defaultCount = 2;
    private ImageView cartImage;// 购物车图标
    TextView cartNumView, cartTextView, buyView;
    /**
     * productId is overwritten in initData with the Intent extra; memberId is set only when a user
     * is logged in, so it stays null for guests.
     */
    String productId = "", memberId;
    /**
     * Quantity of this product already in the cart, as found by updateCartCount; 0 means either
     * not in the cart or not yet known. Add requests send cartCount + 1.
     */
    int cartCount = 0;
    /**
     * Region id sent with the shipping-fee request and with the arrival-notice screen; loaded from
     * preferences in initData.
     */
    String districtId = "";
    /**
     * Assigned from product data only when there is no advance amount; a non-zero value sends the
     * buy button straight to the order form instead of the cart.
     */
    private int activityType = 0;
    private int minQuantity = 1;

    private List<ImageView> imageViews = new ArrayList<ImageView>();
    List<BannerInfo> banners = new ArrayList<BannerInfo>();
    /**
     * Holds the comments of the last product response; fillProductDetail clears it before
     * refilling.
     */
    private List<ProductDetailResult.ViewAsList> comments = new ArrayList<ProductDetailResult.ViewAsList>();

    ApiService cartRequest, detailRequest;
    private Fragment currentFragment = null;

    //地区选择器
    String[] provinceNames = null;
    /**
     * Jagged arrays indexed as [province][city][district]; initRegionData fills them in the same
     * order as the region tree, so a wheel position maps directly to an index.
     */
    String[][] cityNames = null;
    String[][][] districtNames = null;
    WheelView provinceWheel, cityWheel, districtWheel;
    String provinceName = "", cityName = "", districtName = "";
    /**
     * Key is the province, city and district names joined with no separator, e.g. "A" + "B" + "C"
     * gives "ABC"; the value is that district's id as a string.
     */
    protected Map<String, String> regionIdMap = new HashMap<String, String>();
    String productTitle = "", productFullName = "", productUrl = "", firstImage = ""; //分享内容自定义
    /**
     * fillProductDetail takes its first entry, when there is one, as the share image.
     */
    String[] imageUrls;
    /**
     * Sent as a string in share().
     */
    int shareType = 0;//分享类型

    /**
     * Cart badge count taken from the stored user on each resume.
     */
    int cartNumber = 0;
    boolean favorite = false;
    ImageView favoriteImage;

    /**
     * Built in initTitleBar; handleCollectStatus clears any animation on the favorite icon once
     * the status is known.
     */
    RotateAnimation rotateAnimation;

    String pendingText;
    String categoryName;

    /**
     * 1 while a region-tree request or dialog build is in progress, 0 otherwise; the address click
     * ignores taps while it is 1, so repeated taps do not start several requests.
     */
    int addressPickerState = 0;
    /**
     * Advance amount as text; "0" or "0.0" means none. Any other value hides the cart controls and
     * makes the buy button open the order form.
     */
    private String advance = "0";

    /**
     * Each listener and callback below is constructed with this activity so it can update the
     * screen.
     */
    private CycleViewPager.OnBannerClickListener pagerListener = new BannerClickListener(this);

    /**
     * Receives the results of requests made through cartRequest.
     */
    ResultCallback cartCallback = new ProductDetailCallback(this);

    /**
     * Receives the results of requests made through detailRequest: shipping fee, wishlist status
     * and the buy-now cart add.
     */
    ResultCallback detailCallback = new StockFavoriteCallback(this);

    /**
     * Handles the response of the region-tree request started from the address click.
     */
    private ResultCallback addressCallback = new CityListCallback(this);

    //分享回调监听
    UMShareListener shareListener = new ShareResultListener(this);

    public final View.OnClickListener clickListener = new CloseClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, which writes into addressView and scrollContainer,
        // and initData must run before initTitleBar, which uses the titleBar it fetches.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_product_detail_native);
        activityContext = this;
        initViews();
        initData();
        initTitleBar();
    }

    private void initViews() {
        // The banner pager is looked up through the platform fragment manager, while the tab
        // fragments use the support manager from initFragments.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_product_viewpager_content);
        nullImage = (ImageView) findViewById(R.id.fragment_product_null_img);
        bannerLayout = (FrameLayout) findViewById(R.id.product_detail_banner);
        nameView = (TextView) findViewById(R.id.product_detail_name);
        bottomLayout = (LinearLayout) findViewById(R.id.product_detail_view_bottom);
        scrollContainer = (ScrollViewContainer) findViewById(R.id.product_detail_view_layout);
        numberView = (TextView) findViewById(R.id.product_detail_number);
        priceView = (TextView) findViewById(R.id.product_detail_price);
        priceLabelView = (TextView) findViewById(R.id.product_detail_price_tvv);
        advanceLabelView = (TextView) findViewById(R.id.product_detail_startpriceTC);
        advancePriceView = (TextView) findViewById(R.id.product_detail_startprice);
        infoView = (TextView) findViewById(R.id.product_detail_info);
        addressView = (TextView) findViewById(R.id.product_detail_address);
        stockView = (TextView) findViewById(R.id.product_detail_stock);
        payView = (TextView) findViewById(R.id.product_detail_pay);
        freightView = (TextView) findViewById(R.id.product_detail_freight);
        unprofitView = (TextView) findViewById(R.id.product_detail_unprofor);
        timeView = (TextView) findViewById(R.id.product_detail_time);
        contentView = (TextView) findViewById(R.id.product_detail_content);
        commentSummaryView = (TextView) findViewById(R.id.product_detail_pj);
        commentLayout = (LinearLayout) findViewById(R.id.product_detail_comment_layout);
        // Each clickable view gets this activity as listener; onClick tells them apart by view id.
        addressView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        tabBarLayout = (LinearLayout) findViewById(R.id.product_detail_bar);
        tabBarLayout2 = (LinearLayout) findViewById(R.id.product_detail_bar2);
        tabOneView = (TextView) findViewById(R.id.product_detail_bar_tv1);
        tabTwoView = (TextView) findViewById(R.id.product_detail_bar_tv2);
        tabOneLine = (TextView) findViewById(R.id.product_detail_line_tv1);
        tabTwoLine = (TextView) findViewById(R.id.product_detail_line_tv2);
        fragmentContainer = (FrameLayout) findViewById(R.id.product_detail_frg);
        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);
        cartLayout = (RelativeLayout) findViewById(R.id.product_detail_cart_lay);
        cartTextView = (TextView) findViewById(R.id.product_detail_cart_tv);
        cartNumView = (TextView) findViewById(R.id.product_detail_cartnum_tv);
        cartImage = (ImageView) findViewById(R.id.product_detail_cart_img);
        buyView = (TextView) findViewById(R.id.product_detail_buy_tv);
        cartTextView.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        buyView.setOnClickListener(this);

        // Only creates or recovers the tab fragments; nothing is attached until switchFragment
        // first runs.
        this.initFragments();
    }

    public void initData() {
        titleBar = getProfileHeader();
        titleBar.showDefaultBackButton();
        productId = getIntent().getStringExtra(extraProductId);
        // Read under the key "number", not under extraNumbers ("numbers").
        cartCount = getIntent().getIntExtra("number", 0);
        // The province falls back to the default city string, not a separate province default.
        provinceName = (String) new PrefsHelper(activityContext).get("province_name", getString(R.string.text_product_list_default_city));
        cityName = (String) new PrefsHelper(activityContext).get("city_name", getString(R.string.text_product_list_default_city));
        districtName = (String) new PrefsHelper(activityContext).get("district_name", getString(R.string.text_product_list_default_district));
        // The district id is stored as an Integer and turned into text here, because the requests
        // take it as a string.
        districtId = String.valueOf((Integer) new PrefsHelper(activityContext).get("district_id", 944));
        addressView.setText(provinceName + ">" + cityName + ">" + districtName);

        // The first request goes through cartRequest, so cartCallback handles its result; the
        // shipping-fee and wishlist requests share detailRequest and detailCallback.
        cartRequest = new ApiService(activityContext, cartCallback, true);
        cartRequest.fetchDataFile(productId);
        detailRequest = new ApiService(activityContext, detailCallback, false);
        detailRequest.fetchShippingFee(productId, districtId);

        user = new UserSession(activityContext).loadUser();
        // Guests get no wishlist request, so the favorite icon keeps its unselected image.
        if(user != null) {
            memberId = String.valueOf(user.getMid());
            detailRequest.addWishlistItem(memberId, productId);
        }
        // tabBarLayout2 is handed to the container together with this listener.
        scrollContainer.setOnScrollListener(this, tabBarLayout2);
    }

    /*加载fragment*/
    public void initFragments() {
        // Fresh instances are made first so both fields are set even when no fragments were
        // restored.
        imgFragment = new ProductImgFragment();
        attrsFragment = new ProductAttrsFragment();
        fragmentManager = getSupportFragmentManager();
        // Fragments restored with a re-created screen are reused, not joined by new ones.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof ProductImgFragment) {
                imgFragment = (ProductImgFragment) restored;
            } else if (restored instanceof ProductAttrsFragment) {
                attrsFragment = (ProductAttrsFragment) restored;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //购物车初始化购物车数量
        user = new UserSession(activityContext).loadUser();
        if (user != null) {
            cartNumber = user.getCartNumber();
            cartNumView.setText(cartNumber + "");
            // The application keeps a cached list of cart items; an empty cache resets cartCount
            // to 0, otherwise the list is scanned for this product.
            if(HaierStoreApplication.getInstance().cartItems.size() == 0) {
                cartCount = 0;
            } else {
                updateCartCount(HaierStoreApplication.getInstance().cartItems);
            }
        }
    }

    /*初始化顶部title*/
    public void initTitleBar() {
        //收藏刷新动画
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 800 ms; a repeat count of -1 equals Animation.INFINITE, so it spins
        // until cleared.
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(-1);

        // The share, customer-service and favorite icons each get their own listener object built
        // with this activity.
        titleBar.setRightIcon(R.drawable.ic_share, new ProductDetailBuyClickListener(this));
        titleBar.setXiaonengIcon(R.drawable.ic_xiaoneng_kf, new CameraPermissionClickListener(this));
        titleBar.setFavoriteIcon(R.drawable.ic_favorite_unselected, new FavoriteClickListener(this));
        // Kept so handleCollectStatus can stop the animation on this icon.
        favoriteImage = titleBar.getFavoriteIcon();
    }

    @Override
    public void showDefaultTab() {
        // Runs only while no tab has been chosen, so a later call does not undo the user's choice.
        if(currentFragment== null) {
            // The first tab shows imgFragment and hides attrsFragment; the second tab does the
            // reverse.
            switchFragment(attrsFragment, imgFragment);
            tabOneLine.setVisibility(View.VISIBLE);
            tabTwoLine.setVisibility(View.INVISIBLE);
            tabOneView.setTextColor(getResources().getColor(R.color.text_color_list_city));
            tabTwoView.setTextColor(getResources().getColor(R.color.text_product_list_title));
        }
    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        Intent intent = new Intent();
        // Reloaded on each click so every branch sees the current login state.
        user = new UserSession(activityContext).loadUser();
        switch(v.getId()) {
            case R.id.product_detail_address:
                //地区点击选择器
                if(addressPickerState == 0) {
                    addressPickerState = 1;
                    // When the application's cached region list is empty, the tree is fetched and
                    // addressCallback takes over; otherwise the dialog is built at once.
                    if(HaierStoreApplication.getInstance().cityList.size() == 0) {
                        new ApiService(activityContext, addressCallback, true).fetchCategoryTree();
                    } else {
                        initRegionData(HaierStoreApplication.getInstance().cityList);
                    }
                }
                break;
            case R.id.product_detail_buy_tv:
                //立即购买或到货通知
                if (user == null) {
                    intent.setClass(activityContext, LoginActivity.class);
                    activityContext.startActivity(intent);
                } else {
                    // The button's text decides its role: the buy text means purchase, any other
                    // text opens the arrival-notice screen.
                    if (buyView.getText().toString().equals(getResources().getString(R.string.btn_text_buy))) {
                        // Example: activityType 1 or advance "50" goes to the order form with this
                        // product at quantity 1; activityType 0 with advance "0" adds cartCount +
                        // 1 to the cart.
                        if (activityType != 0 || Double.valueOf(advance) != 0.0) {
                            ArrayList<String> productIds = new ArrayList<String>();
                            ArrayList<Integer> numbers = new ArrayList<Integer>();
                            productIds.add(productId);
                            numbers.add(1);
                            intent.setClass(activityContext, OrderWriteActivity.class);
                            intent.putStringArrayListExtra(extraProductId, productIds);
                            intent.putIntegerArrayListExtra(extraNumbers, numbers);
                            activityContext.startActivity(intent);
                        } else {
                            //立即购买商品
                            detailRequest.addToCart(productId, cartCount + 1);
                        }
                    } else {
                        // The notice screen gets the product and the currently chosen region, both
                        // its id and its three names.
                        intent.setClass(activityContext, ProductDetailNoticeActivity.class);
                        intent.putExtra(extraProductId, productId);
                        intent.putExtra(extraRegionId, districtId);
                        intent.putExtra(extraProvince, provinceName);
                        intent.putExtra(extraCity, cityName);
                        intent.putExtra(extraRegion, districtName);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.product_detail_cart_tv:
                //添加购物车
                if (user == null) {
                    intent.setClass(activityContext, LoginActivity.class);
                    activityContext.startActivity(intent);
                } else {
                    // A cartCount of 0 may only mean the cart is unknown; with an empty cache the
                    // cart list is requested instead, and this tap sends no add request.
                    if(cartCount == 0) {
                        if(HaierStoreApplication.getInstance().cartItems.size() == 0) {
                            cartRequest.fetchNoticeList();
                        } else {
                            updateCartCount(HaierStoreApplication.getInstance().cartItems);
                            // Limit of 100 per product: a cartCount of 99 sends 100, while 100
                            // shows the toast and sends nothing.
                            if (cartCount >= 100) {
                                ToastUtil.showToast(activityContext, "亲，单个商品最高限制100个。");
                            } else {
                                cartRequest.addToCart(productId, cartCount + 1);
                            }
                        }
                    } else {
                        if (cartCount >= 100) {
                            ToastUtil.showToast(activityContext, "亲，单个商品最高限制100个。");
                        } else {
                            cartRequest.addToCart(productId, cartCount + 1);
                        }
                    }
                }
                break;
            case R.id.product_detail_cart_img:
                //跳转到购物车区域
                if (user == null) {
                    intent.setClass(activityContext, LoginActivity.class);
                    activityContext.startActivity(intent);
                } else {
                    intent.setClass(activityContext, ShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.product_detail_comment_layout:
                // Comments open on their own screen for this product; no login is needed.
                intent.setClass(activityContext, EvaluateActivity.class);
                intent.putExtra(extraProductId, productId);
                startActivity(intent);
                break;
            case R.id.product_detail_bar_tv1:
                tabOneLine.setVisibility(View.VISIBLE);
                tabTwoLine.setVisibility(View.INVISIBLE);
                tabOneView.setTextColor(getResources().getColor(R.color.text_color_list_city));
                tabTwoView.setTextColor(getResources().getColor(R.color.text_product_list_title));
                switchFragment(attrsFragment, imgFragment);
                break;
            case R.id.product_detail_bar_tv2:
                tabTwoLine.setVisibility(View.VISIBLE);
                tabOneLine.setVisibility(View.INVISIBLE);
                tabTwoView.setTextColor(getResources().getColor(R.color.text_color_list_city));
                tabOneView.setTextColor(getResources().getColor(R.color.text_product_list_title));
                switchFragment(imgFragment, attrsFragment);
                break;
        }
    }
    
    /**
     * Does nothing when `to` is already current. On its first showing `to` gets a Bundle with
     * "mProductId" and is added to product_detail_frg; arguments are set only before the fragment
     * is added. Later switches only hide `from` and show `to`, so each fragment keeps its state.
     * commitAllowingStateLoss lets a switch after the state is saved go ahead without an
     * exception, though that change may be lost on re-creation.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment  = to;
            android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { //尚未添加时先添加
                Bundle bundle = new Bundle();
                bundle.putString("mProductId", productId);
                to.setArguments(bundle);
                transaction.hide(from).add(R.id.product_detail_frg, to).show(to).commitAllowingStateLoss();
            } else {
               transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Backed by provinceNames, which initRegionData fills before the dialog that uses this adapter
     * is built.
     */
    private class ProvinceAdapter extends AbstractWheelAdapter {

        protected ProvinceAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return provinceNames.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return provinceNames[index];
        }
    }

    /**
     * Wraps the banners for looping: banners A, B, C give views C, A, B, C, A, and setData starts
     * at position 1, the first real banner. A single banner gives A, A, A and no auto scroll. An
     * empty list makes get(-1) throw, so the catch shows the placeholder image and hides the
     * banner area.
     */
    @SuppressLint("NewApi")
    final void loadBanners() {
        try {
            //添加到imageView中时 要在首尾各添加一个 形成循环
            imageViews.clear();
            imageViews.add(BannerImages.createFitCenterBanner(activityContext, banners.get(banners.size() - 1).getImage()));
            for (int i = 0; i < banners.size(); i++) {
                imageViews.add(BannerImages.createFitCenterBanner(activityContext, banners.get(i).getImage()));
            }
            imageViews.add(BannerImages.createFitCenterBanner(activityContext, banners.get(0).getImage()));
            //加载数据到pagerAdapter中
            cycleViewPager.setLoopEnabled(true);
            cycleViewPager.setData(1, imageViews, banners, pagerListener);
            if (banners.size() != 1) {
                //开启自动轮播
                cycleViewPager.setAutoScroll(true);
            }
            //设置视图滚动间隔
            cycleViewPager.setIntervalMillis(5000);
            cycleViewPager.layoutIndicator();
        } catch (Exception e) {
            nullImage.setVisibility(View.VISIBLE);
            nullImage.setImageResource(R.drawable.home_icon_default);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    void fillProductDetail(ProductDetailResult productDetailResult) {
        // The title, full name, page URL and first image are kept for sharing.
        productTitle = productDetailResult.getData().getProductTitle();
        // Full name is category name followed by product name, with no separator.
        productFullName = productDetailResult.getData().getCategoryName() + productDetailResult.getData().getProductName();
        // Example: an id of 123 gives PRODUCT_PAGE_URL + "123.html".
        productUrl = ApiConstants.PRODUCT_PAGE_URL + productDetailResult.getData().getProductId() + ".html";
        if (imageUrls.length != 0) {
            firstImage = imageUrls[0];
        }
        nameView.setText(productDetailResult.getData().getCategoryName());
        numberView.setText(productDetailResult.getData().getProductName());
        priceView.setText("\u00A5" + CommonUtils.formatMoney(productDetailResult.getData().getPrice()));
        // Null or empty activity info shows "暂无" instead of a blank line.
        if (productDetailResult.getData().getProductActivityInfo() == null ||
                productDetailResult.getData().getProductActivityInfo().equals("")) {
            infoView.setText("暂无");
        } else {
            infoView.setText(productDetailResult.getData().getProductActivityInfo());
        }
        contentView.setText(productDetailResult.getData().getProductTitle());
        // Built as the good-rate percentage, three spaces, then the comment count, e.g. rate 98
        // and 10 comments give "好评度98%   10人评价".
        String commentSum = "好评度" + productDetailResult.getData().getGoodRate() + "%" +  "   "
                + productDetailResult.getData().getCommentCount() + "人评价";
        commentSummaryView.setText(commentSum);
        comments.clear();

        if (productDetailResult.getData().getCommentViewAs().size() != 0) {
            comments.addAll(productDetailResult.getData().getCommentViewAs());
            for(ProductDetailResult.ViewAsList item : comments) {
                // Each comment is inflated from item_comment_front and appended below the existing
                // children of commentLayout.
                RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_comment_front, null);
                RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.comment_stars_rb);
                TextView timeText = (TextView) layout.findViewById(R.id.comment_time_tv);
                TextView nameText = (TextView) layout.findViewById(R.id.comment_name_tv);
                TextView commentText = (TextView) layout.findViewById(R.id.comment_text_tv);
                ratingBar.setRating(item.getStar());
                timeText.setText(DateUtils.formatDateMillis(item.getCreateTime()));
                nameText.setText(item.getMemberName());
                commentText.setText(item.getContent());
                commentLayout.addView(layout);
            }
        }
        //商品活动信息
        advance = productDetailResult.getData().getAdvance();
        // Only the exact texts "0.0" and "0" count as no advance; in that case the activity type
        // decides, and type 1 relabels the price and hides the cart controls.
        if (advance.equals("0.0") || advance.equals("0")) {
            activityType = productDetailResult.getData().getActivityType();
            if(activityType == 1) {
                priceLabelView.setText("抢购价:");
                cartTextView.setVisibility(View.GONE);
                cartLayout.setVisibility(View.GONE);
            }
        } else {
            // With an advance amount, the cart controls are hidden and the advance label and price
            // are shown.
            cartTextView.setVisibility(View.GONE);
            advanceLabelView.setVisibility(View.VISIBLE);
            advancePriceView.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
            advancePriceView.setText("\u00A5" + CommonUtils.formatMoney(productDetailResult.getData().getAdvance()));
        }
    }
    //地区信息
    void initRegionData(List<CityModel> citys) {
        // Walks the region tree three levels deep, filling provinceNames, cityNames and
        // districtNames in parallel and recording each district's id in regionIdMap, then opens
        // the dialog. An empty list gives empty arrays.
        int provinceSize = citys.size();
        provinceNames = new String[provinceSize];
        cityNames = new String[provinceSize][];
        districtNames = new String[provinceSize][][];
        for(int i = 0; i < provinceSize; i++) {
            provinceNames[i] = citys.get(i).getRegionName();
            int citySize = citys.get(i).getChilds().size();
            cityNames[i] = new String[citySize];
            districtNames[i] = new String[citySize][i];
            for(int j = 0; j < citySize; j++) {
                cityNames[i][j] = citys.get(i).getChilds().get(j).getRegionName();
                int districtSize = citys.get(i).getChilds().get(j).getChilds().size();
                districtNames[i][j] = new String[districtSize];
                for(int k = 0; k < districtSize; k++) {
                    String districtItem = citys.get(i).getChilds().get(j).getChilds().get(k).getRegionName();
                    String regionIdItem = citys.get(i).getChilds().get(j).getChilds().get(k).getId() + "";
                    districtNames[i][j][k] = districtItem;
                    // Districts whose three names join to the same key keep only the last id
                    // written.
                    regionIdMap.put(citys.get(i).getRegionName() + citys.get(i).getChilds().get(j).getRegionName() + districtItem, regionIdItem);

                }
            }
        }
        //显示地区选择框
        showRegionDialog();
    }


    /**
     * Scans the cart items for this product: each non-matching item sets cartCount to 0, a match
     * sets it to that item's number and the loop stops on the next pass. Example: items X:2, P:3,
     * Y:1 with productId P end at 3. An empty list leaves cartCount unchanged.
     */
    void updateCartCount(List<CartDataResult.ListData> listDatas) {
        boolean hasValue = false;
        for(CartDataResult.ListData item : listDatas) {
            if (hasValue) {
                break;
            }
            if (productId.equals(item.getProductId())) {
                cartCount = item.getNumber();
                hasValue = true;
            } else {
                cartCount = 0;
            }
        }
    }

    private void showRegionDialog() {
        try {
            // Reset first, so the address click works again even if building the view fails.
            addressPickerState = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
            View layout = createRegionView();
            // A null view means building failed, and no dialog is shown.
            if (layout != null) {
                builder.setTitle(getString(R.string.string_dialog_title_adds));
                builder.setView(layout);
                builder.setPositiveButton(getString(R.string.app_ok), new AddressSelectDialogListener(this));
                builder.setNegativeButton(getString(R.string.app_cancel), new DialogNoOpListener(this));
                // The check always holds for this builder, so the dialog is shown through
                // VdsAgent, which records it for the analytics agent.
                if (builder instanceof android.app.AlertDialog.Builder) {
                    VdsAgent.showAlertDialogBuilder(builder);
                } else {
                    builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the three wheels, shows three rows on the province wheel and wires a change
     * listener to each. Any exception is printed and null is returned, so showRegionDialog shows
     * nothing.
     */
    private View createRegionView() {
        View view = null;
        try {
            view = LayoutInflater.from(activityContext).inflate(
                    R.layout.wheelcity_cities_layout, null);
            provinceWheel = (WheelView) view.findViewById(R.id.wheelcity_province);
            provinceWheel.setVisibleItems(3);
            provinceWheel.setViewAdapter(new ProvinceAdapter(activityContext));
            cityWheel = (WheelView) view.findViewById(R.id.wheelcity_city);
            cityWheel.setVisibleItems(0);
            districtWheel = (WheelView) view.findViewById(R.id.wheelcity_district);
            districtWheel.setVisibleItems(0);

            provinceWheel.addChangingListener(new ProductDetailWheelListener(this));
            cityWheel.addChangingListener(new WheelCityChangeListener(this));
            districtWheel.addChangingListener(new NoOpWheelListener(this));

            // The province wheel starts at index 1, the city and district wheels at index 0.
            provinceWheel.setCurrentItem(1);
            cityWheel.setCurrentItem(0);
            districtWheel.setCurrentItem(0);

        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }

        return view;
    }

    /**
     * Fills the city wheel with the cities of province `index` and moves it to its first entry. It
     * then refreshes the district wheel for the current province and city 0, so both lower wheels
     * stay in step. An index out of range is swallowed, leaving the wheels as they were.
     */
    void setCityWheel(WheelView wheel, String cities[][], int index) {
        try {
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activityContext, cities[index]);
            adapter.setTextSize(18);
            wheel.setViewAdapter(adapter);
            wheel.setCurrentItem(0);
            setDistrictWheel(districtWheel, districtNames, provinceWheel.getCurrentItem(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows districts[provinceIndex][cityIndex] and moves the wheel back to its first entry. A bad index is
     * swallowed.
     */
    void setDistrictWheel(WheelView wheel, String[][][] districts, int provinceIndex, int cityIndex) {
        try {
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activityContext, districts[provinceIndex][cityIndex]);
            adapter.setTextSize(18);
            wheel.setViewAdapter(adapter);
            wheel.setCurrentItem(0);
        } catch (Exception e) {
        }
    }

    //分享统计
    public void share() {
        // Sends a share-statistics record (share type, product title, device info, product URL);
        // the response goes to a ShareStatCallback built with this activity.
        new ApiService(activityContext, new ShareStatCallback(this), false).
                shareProduct("" + shareType, productTitle, DeviceUtils.getDeviceInfo(activityContext), productUrl);
    }

    /**
     * Stores the state and swaps the title-bar icon to match it.
     */
    void updateFavorite(boolean collect) {
        favorite = collect;
        if (favorite) {
            titleBar.setFavoriteIconRes(R.drawable.ic_favorite_selected);
        } else {
            titleBar.setFavoriteIconRes(R.drawable.ic_favorite_unselected);
        }
    }

    void handleCollectStatus(String status) {
        // Only the exact text "COLLECTED" marks the product as a favorite; any other status shows
        // it as not collected.
        if (status.equals("COLLECTED")) {
            updateFavorite(true);
        } else {
            updateFavorite(false);
        }
        favoriteImage.clearAnimation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK, which needs it to finish shares started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
