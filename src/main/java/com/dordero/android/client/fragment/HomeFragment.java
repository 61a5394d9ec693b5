/*
 * Runs the app's home screen. The view is inflated once and reused, and its clicks, countdown
 * fonts and horizontal lists are wired up. Location then starts, and home data is requested
 * through ApiService with homeDataCallback. A location-success broadcast reaches LocationReceiver,
 * which sets the city label and posts a refresh runnable on the handler. Listener, callback and
 * task objects are built with this fragment as their argument. onDestroy unregisters the receiver,
 * stops location and cancels the countdown task and timer.
 */
package com.dordero.android.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.HotshowAdapter;
import com.dordero.android.client.adapter.MenuAdapter;
import com.dordero.android.client.adapter.RecommendAdapter;
import com.dordero.android.client.adapter.TimeLimitPrivilegeAdapter;
import com.dordero.android.client.activity.CitySelectorActivity;
import com.dordero.android.client.activity.ProductDetailActivity;
import com.dordero.android.client.activity.SearchActivity;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.BannerInfo;
import com.dordero.android.client.bean.HomeInfo;
import com.dordero.android.client.bean.Hotshow;
import com.dordero.android.client.bean.LocationInfo;
import com.dordero.android.client.bean.Menu;
import com.dordero.android.client.bean.Promotions;
import com.dordero.android.client.bean.Recommend;
import com.dordero.android.client.bean.TimeLimitPrivilegeInfo;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.FullyLinearLayoutManager;
import com.dordero.android.client.ui.NoScrollGridView;
import com.dordero.android.client.util.BannerImages;
import com.dordero.android.client.util.LocationHelper;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.widgets.cycleviewpager.CycleViewPager;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */

public class HomeFragment extends BaseFragment implements OnClickListener {
	@SuppressWarnings("unused")
	static final String				TAG								= HomeFragment.class.getSimpleName();

	/**分页大小*/
	static final int				pageSize									=ApiConstants.PAGE_SIZE;
	/**
	 * onActivityResult below matches these two request codes against incoming results.
	 */
	private static final int				REQUEST_CODE_CITY							= 1002;
	private static final int				REQUEST_CODE_SCAN							= 1003;
	private static final int				SCROLL_MODE									= 0x2;
	// 首页功能菜单每行按钮个数
	public static final int			MENU_COLUMN_COUNT							= 4;

	// 上次下拉刷新成功的手机时间
	long							lastRefreshMillis							= 0;

	// 上次上拉加载更多成功的手机时间
	long							lastLoadMillis								= 0;
	/**
	 * Starts at 1 and is sent, with pageSize, as strings in the first paged request made by
	 * initData.
	 */
	int								pageNumber									=1;
	
	/**
	 * Bound to the Looper of the thread that constructs the fragment; LocationReceiver posts its
	 * refresh runnable through it.
	 */
	Handler							handler										= new Handler();
	

	private Typeface				digitalTypeface;

	/** 根布局 */
	private View					rootView;

	RelativeLayout			headLayout;

	/** 下拉刷新，上拉加载控件 */
	PullToRefreshScrollView			scrollRefreshView;

	private TextView				locationTextView;
	private EditText				searchEditText;
	// 轮播图容器
	CycleViewPager					bannerPager;
	// 功能按钮
	RecyclerView					menuRecyclerView;
	TextView                        flashSaleText;
	TextView                        tryFreeText;
	TextView                        newProductText;
	private ImageView               flashSaleImage;
	private ImageView               tryFreeImage;
	private ImageView               newProductImage;
	/**
	 * Replaced by scheduleCountdown, which cancels the previous task first; cancelled again in
	 * onDestroy.
	 */
	TimerTask						countDownTask;
	private IntentFilter			receiverFilter;
	/**
	 * Non-null only after initData has registered it, which is why onDestroy checks it before
	 * unregistering.
	 */
	private HomeFragment.LocationReceiver	locationReceiver;

	// 倒计时 天，时，分， 秒
	TextView						countdownDayText;
	TextView						countdownHourText;
	TextView						countdownMinuteText;
	TextView						countdownSecondText;
	
	// 每日推荐
	RecyclerView					everydayRecommendView;
	
	// 最新上线
	RecyclerView					hotShowView;
	
	// 限时特权
	NoScrollGridView				timeLimitGrid;
	
	// 返回首页
	Button							topButton;
	// 没有更多数据提示
	TextView						noMoreDataText;

	private RelativeLayout promotionFreeTryLayout;
	private RelativeLayout promotionLimitTimeLayout;
	private RelativeLayout promotionNewProductLayout;


	/**
	 * Set in onCreate to the host activity; the init methods and click handlers read it, so it is
	 * null before onCreate runs.
	 */
	Context							context;

	/**
	 * One ApiService bound to homeDataCallback; initData issues two requests on it.
	 */
	ApiService						homeInfoRequest;
	
	// 倒计时定时器
	Timer							timer;


	// 轮播图列表
	private List<ImageView>			bannerImageViews							= new ArrayList<ImageView>();
	
	// 轮播图显示内容列表
	List<BannerInfo>				banners										= new ArrayList<BannerInfo>();
	
	// 功能菜单
	List<Menu>						menus										= new ArrayList<Menu>();
	
	// 今日推荐
	List<Recommend>					recommends									= new ArrayList<Recommend>();
	
	// 最新上线
	List<Hotshow>					hotShows									= new ArrayList<Hotshow>();
	
	// 促销活动
	ArrayList<Promotions>			promotions								= new ArrayList<Promotions>();
	
	// 限时特权
	List<TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData>	timeLimitPrivileges							= new ArrayList<TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData>();
	MenuAdapter menuAdapter;
	private RecyclerView.LayoutManager						menuLayoutManager;
	RecommendAdapter				recommendAdapter;
	private RecyclerView.LayoutManager						recommendLayoutManager;
	HotshowAdapter					hotShowAdapter;
	private RecyclerView.LayoutManager						hotShowLayoutManager;
	TimeLimitPrivilegeAdapter		timeLimitAdapter;

	/**
	 * Set in onResume and read in onPause, so the Umeng page start and end calls always use the
	 * same name.
	 */
	private String					pageName;

	// 轮播图监听
	private CycleViewPager.OnBannerClickListener	bannerPageListener	= new HomeBannerClickListener(this);

	// 城市定位结果回调
	private ResultCallback			locationCallback			= new HomeCityCallback(this);

	// 首页数据回调
	ResultCallback					homeDataCallback			= new HomeDataCallback(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is kept as the Context used for receivers, preferences, assets and
		// requests.
		context = getActivity();
	}

	/**
	 * 复用已创建的根布局，首次创建时初始化控件和数据
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is recreated, the old root can still be attached to its previous parent. A
		// View may have only one parent, so it must be detached before it is returned, or adding
		// it again fails.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// attachToRoot is false because the framework adds the returned view to the container
			// itself.
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
			// The order matters: initCountdownViews uses scrollRefreshView found in initViews,
			// initTopButton uses topButton found in initCountdownViews, and initData uses the
			// RecyclerViews found in initViews.
			initViews();
			initCountdownViews();
			initTopButton();
			// Runs only on the first inflation, so the receiver is registered and data is
			// requested once per fragment instance.
			initData();
		}
		return rootView;
	}

	/**
	 * 初始化控件	void
	 * 
	 * @Title: initViews
	 */
	private void initViews() {
		headLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_home_head);
		scrollRefreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);

		locationTextView = (TextView) rootView.findViewById(R.id.tv_select_location);
		searchEditText = (EditText) rootView.findViewById(R.id.et_search_product_keyword);
		TextView scanQrCodeText=(TextView) rootView.findViewById(R.id.tv_scan_qr_code);
		menuRecyclerView=(RecyclerView)rootView.findViewById(R.id.rv_home_menu);
		everydayRecommendView=(RecyclerView)rootView.findViewById(R.id.rv_home_everyday_recommend);
		hotShowView=(RecyclerView)rootView.findViewById(R.id.rv_home_hot_show);
		// The banner pager is a fragment, so it is looked up through the activity's
		// FragmentManager rather than through rootView.
		bannerPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(
				R.id.fragment_cycle_viewpager_content);
		timeLimitGrid=(NoScrollGridView)rootView.findViewById(R.id.gv_home_time_limit_privilege);

		promotionLimitTimeLayout=(RelativeLayout)rootView.findViewById(R.id.linear_home_promotions_limit_time);
		promotionFreeTryLayout=(RelativeLayout)rootView.findViewById(R.id.linear_home_promotions_free_try);
		promotionNewProductLayout=(RelativeLayout)rootView.findViewById(R.id.relative_home_promotions_new_product);

		flashSaleText=(TextView)rootView.findViewById(R.id.tv_flash_sale);
		tryFreeText=(TextView)rootView.findViewById(R.id.tv_try_free);
		newProductText=(TextView)rootView.findViewById(R.id.tv_new_product);

		timeLimitGrid.setNumColumns(2);
		// The density is multiplied before the cut to whole pixels. At density 2.0 the spacing is
		// 32 px and the padding 16 px. At 1.5 they are 24 px and 12 px.
		float heightVal=getResources().getDisplayMetrics().density;
		timeLimitGrid.setHorizontalSpacing((int) (heightVal*16));
		timeLimitGrid.setVerticalSpacing((int) (heightVal*16));
		timeLimitGrid.setPadding((int) (heightVal*8), 0, (int) (heightVal*8), 0);
		// Each of these views sends its clicks to onClick, which dispatches on the view id.
		locationTextView.setOnClickListener(this);
		scanQrCodeText.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		promotionLimitTimeLayout.setOnClickListener(this);
		promotionFreeTryLayout.setOnClickListener(this);
		promotionNewProductLayout.setOnClickListener(this);
	}

	/**
	 * 初始化限时特权倒计时 void @Title: initCountdownViews
	 */
	private void initCountdownViews() {
		countdownDayText = (TextView) rootView.findViewById(R.id.tv_cd_day);
		countdownHourText = (TextView) rootView.findViewById(R.id.tv_cd_hour);
		countdownMinuteText = (TextView) rootView.findViewById(R.id.tv_cd_minute);
		countdownSecondText = (TextView) rootView.findViewById(R.id.tv_cd_second);

		noMoreDataText = (TextView) rootView.findViewById(R.id.tv_home_no_more_data);

		//初始化限时抢购
		flashSaleImage=(ImageView)rootView.findViewById(R.id.iv_flash_sale);
		tryFreeImage=(ImageView)rootView.findViewById(R.id.iv_try_free);
		newProductImage=(ImageView)rootView.findViewById(R.id.iv_new_product);
		
		// topButton is found here, so initTopButton must run after this method.
		topButton = (Button) rootView.findViewById(R.id.btn_home_top);
		// 设置字体
		digitalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIGITAL-Regular.ttf");
		countdownDayText.setTypeface(digitalTypeface);
		countdownHourText.setTypeface(digitalTypeface);
		countdownMinuteText.setTypeface(digitalTypeface);
		countdownSecondText.setTypeface(digitalTypeface);
		// scrollRefreshView滚动到顶部
		scrollRefreshView.getRefreshableView().smoothScrollTo(0, 0);
			}

	/**
	 * 初始化返回顶部按钮	void
	 * 
	 * @Title: initTopButton
	 */
	private void initTopButton() {
		topButton.setOnClickListener(this);
	}

	/**
	 * 注册定位成功的广播，设置列表布局并请求首页数据
	 */
	private void initData() {
		// The receiver is registered before location starts so that a success broadcast sent right
		// away is not missed. It is unregistered in onDestroy().
		receiverFilter = new IntentFilter();
		// Only broadcasts carrying exactly this action string reach locationReceiver.
		receiverFilter.addAction("com.dordero.android.client.broadcasttest.LOCATION_SUCCESS");
		locationReceiver = new HomeFragment.LocationReceiver();
		context.registerReceiver(locationReceiver, receiverFilter);
		// The same singleton is stopped in onDestroy.
		LocationHelper locationHelper = LocationHelper.getInstance();
		locationHelper.startLocation();

		// StaggeredGridLayoutManager.HORIZONTAL is passed as the orientation value; false means
		// the item order is not reversed.
		menuLayoutManager = new FullyLinearLayoutManager(getActivity(), StaggeredGridLayoutManager.HORIZONTAL, false);
		menuRecyclerView.setLayoutManager(menuLayoutManager);

		recommendLayoutManager = new FullyLinearLayoutManager(getActivity(), StaggeredGridLayoutManager.HORIZONTAL, false);
		everydayRecommendView.setLayoutManager(recommendLayoutManager);

		hotShowLayoutManager = new FullyLinearLayoutManager(getActivity(), StaggeredGridLayoutManager.HORIZONTAL, false);
		hotShowView.setLayoutManager(hotShowLayoutManager);
		// Scroll, pull and refresh listeners are attached before the first request is made.
		setScrollListeners();
		homeInfoRequest = new ApiService(context, homeDataCallback, false);
		// Both responses arrive at homeDataCallback, since the two requests share one ApiService.
		homeInfoRequest.fetchNewProducts();
		// Numbers are sent as strings; the first call sends "1" and the PAGE_SIZE value.
		homeInfoRequest.fetchPagedItems(pageNumber + "", pageSize + "");
	}

	/**
	 * 创建倒计时任务	final void
	 * 
	 * @Title: scheduleCountdown
	 */
	final void scheduleCountdown() {
		// Cancelling stops the old task from running again before the field is overwritten.
		if (countDownTask != null) {
			countDownTask.cancel();
		}
		// One Timer is reused across calls; a new one is made only while the field is null.
		if (timer == null) {
			timer = new Timer();
		}
		countDownTask = new HomeCountdownTask(this);
	}

	/**
	 * 设置滑动监听器	private void
	 * 
	 * @Title: setScrollListeners
	 */
	private void setScrollListeners() {
		// Three separate listeners are attached: scroll changes, pull events and refresh.
		scrollRefreshView.setOnScrollChangedListener(new HomeScrollListener(this));
		ScrollView refreshableView = scrollRefreshView.getRefreshableView();
		scrollRefreshView.setOnPullEventListener(new HomeRefreshListener(this));
		scrollRefreshView.setOnRefreshListener(new HomeLoadMoreListener(this));
	}

	/**
	 * 设置banner数据，首尾各多加一张以便循环滚动
	 */
	@SuppressLint("NewApi")
	final void updateBanner() {
		// Clearing first stops repeated calls from piling up views.
		bannerImageViews.clear();
		// Needs at least one banner, or get(size - 1) throws IndexOutOfBoundsException. Example:
		// banners A, B, C give the views C, A, B, C, A, five in all.
		bannerImageViews.add(BannerImages.createCenterCropBanner(context, banners.get(banners.size() - 1).getImage()));
		for (int i = 0; i < banners.size(); i++) {
			bannerImageViews.add(BannerImages.createCenterCropBanner(context, banners.get(i).getImage()));
		}
		bannerImageViews.add(BannerImages.createCenterCropBanner(context, banners.get(0).getImage()));
		bannerPager.setLoopEnabled(true);
		// The padded view list and the unpadded banner list are passed together with the click
		// listener.
		bannerPager.setData(0, bannerImageViews, banners, bannerPageListener);
		bannerPager.setAutoScroll(true);
		bannerPager.setIntervalMillis(5000);
		bannerPager.layoutIndicator();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click goes to the GrowingIO agent before the switch handles it.
		VdsAgent.onClick(this, v);
		// One Intent is made for every click, though the top button does not use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回顶部按钮
			case R.id.btn_home_top:
				// scrollRefreshView滚动到顶部
				scrollRefreshView.getRefreshableView().smoothScrollTo(0, 0);
				break;
			case R.id.tv_select_location:
				// 选择城市
				intent.setClass(context, CitySelectorActivity.class);
				// Started through the activity, so the result is delivered to the activity's
				// onActivityResult first.
				getActivity().startActivityForResult(intent, REQUEST_CODE_CITY);
				break;
			case R.id.et_search_product_keyword:
				intent.setClass(getContext(), SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_scan_qr_code:
				// 扫描二维码
				intent.setClass(context, CaptureActivity.class);
				getActivity().startActivityForResult(intent, REQUEST_CODE_SCAN);
			break;
			// Each promotion tile opens the promotion at its fixed index in a detail page with
			// sharing turned on, only when the list holds that index.
			case R.id.linear_home_promotions_limit_time:
				// Example: with two promotions, the first two tiles open and the new-product tile
				// does nothing.
				if (promotions != null && promotions.size() > 0) {
					MobclickAgent.onEvent(context, "xsqg");
					intent.setClass(getContext(), ProductDetailActivity.class);
					intent.putExtra("webpage_url", promotions.get(0).getUrl());
					intent.putExtra("title", promotions.get(0).getTitle());
					intent.putExtra("isShareThisPage", true);
					startActivity(intent);
				}
				break;
			case R.id.linear_home_promotions_free_try:
				if (promotions != null && promotions.size() > 1) {
					MobclickAgent.onEvent(context, "mfsy");
					intent.setClass(getContext(), ProductDetailActivity.class);
					intent.putExtra("webpage_url", promotions.get(1).getUrl());
					intent.putExtra("title", promotions.get(1).getTitle());
					intent.putExtra("isShareThisPage", true);
					startActivity(intent);
				}
				break;
			case R.id.relative_home_promotions_new_product:
				if (promotions != null && promotions.size() > 2) {
					MobclickAgent.onEvent(context, "ycfxb");
					intent.setClass(getContext(), ProductDetailActivity.class);
					intent.putExtra("webpage_url", promotions.get(2).getUrl());
					intent.putExtra("title", promotions.get(2).getTitle());
					intent.putExtra("isShareThisPage", true);
					startActivity(intent);
				}
			break;
		}
	}

	/**
	 * 检测定位城市是否与保存的城市一致，不一致时重新请求	final void
	 * 
	 * @Title: checkLocation
	 */
	final void checkLocation() {
		// The stored value comes back as an Object and is cast; the default is "" when no city is
		// saved.
		String cityName = (String) new PrefsHelper(context).get("city_name", "");
		// A request is made when no city is saved, or when the located city does not contain the
		// saved name. If the located city is null and a name is saved, nothing is requested.
		if (TextUtils.isEmpty(cityName) || (LocationInfo.getCity() != null && !LocationInfo.getCity().contains(cityName))) {
			// A new ApiService is made per check, bound to locationCallback rather than the home
			// data callback.
			new ApiService(context, locationCallback, false).fetchCategoryTree();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationReceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, so the call is wrapped and the error only printed.
				context.unregisterReceiver(locationReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LocationHelper locationHelper = LocationHelper.getInstance();
		// Stops the same LocationHelper singleton that initData started.
		locationHelper.stopLocation();
		if (countDownTask != null)
			countDownTask.cancel();
		if (timer != null)
			timer.cancel();
	}

	/**
	 * 设置促销活动的标题和图片
	 * @param homeInfo
	 */
	void bindPromotions(HomeInfo homeInfo) {
		// This local list hides the field of the same name, so the field read by onClick is not
		// updated here. At least one promotion is needed; a missing second or third leaves its tile
		// as it was. Indexes 0, 1 and 2 feed flash sale, free try and new product, the same order the
		// click handler uses.
		ArrayList<Promotions> promotions=homeInfo.getData().getPromotions();
		Promotions promotion1=promotions.get(0);
		Promotions promotion2=promotions.size()>1 ? promotions.get(1) : null;
		Promotions promotion3=promotions.size()>2 ? promotions.get(2) : null;
		flashSaleText.setText(promotion1.getTitle());
		if (promotion2!=null) tryFreeText.setText(promotion2.getTitle());
		if (promotion3!=null) newProductText.setText(promotion3.getTitle());
		/**
		 * 异步加载图片
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE).showImageForEmptyUri(R.drawable.home_icon_default)
				.showImageOnFail(R.drawable.home_icon_default).showImageOnLoading(R.drawable.home_icon_default).build();
		// loadImage binds to no view, so the listener is what puts the bitmap into the matching
		// ImageView.
		ImageLoader.getInstance().loadImage(promotion1.getImage(),options,new ImageBitmapListener(flashSaleImage));
		if (promotion2!=null) ImageLoader.getInstance().loadImage(promotion2.getImage(),options,new ImageBitmapListener(tryFreeImage));
		if (promotion3!=null) ImageLoader.getInstance().loadImage(promotion3.getImage(),options,new ImageBitmapListener(newProductImage));

	}

	/**
	 * Holds the target ImageView. On failure or cancellation it does nothing, so the view keeps
	 * what it already shows.
	 */
	private class ImageBitmapListener implements ImageLoadingListener{
		private ImageView imageView;

		public ImageBitmapListener(ImageView imageView){
			this.imageView=imageView;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The loaded bitmap is stretched to fill the view, ignoring its aspect ratio.
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}


	/**
	 * @param requestCode 请求码
	 * 
	 * @param resultCode 结果码
	 * 
	 * @param data 数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the selector's own result code must match before the label
		// changes.
		if (requestCode == REQUEST_CODE_CITY && resultCode == CitySelectorActivity.CITY_RESULT_CODE) {
			// 从城市选择结果中获取城市名 String
			String cityName = data.getStringExtra("city_name");
			// "市" is appended to the returned city name before display.
			locationTextView.setText(cityName + "市");
		}

		// The scan result is read from the "result" extra and shown as a toast; a result with no
		// extras is ignored.
		if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String result = bundle.getString("result");
				ToastUtil.showToast(context, result);
			}
		}
	}

	/**
	 * 定位广播
	 * 
	 * @Title: LocationReceiver
	 */
	class LocationReceiver extends BroadcastReceiver {
		/**
		 * Holds the enclosing fragment instance.
		 */
		final HomeFragment homeFragment = HomeFragment.this;
		@Override
		public void onReceive(final Context context, Intent intent) {
			// Receivers registered without a Handler run on the main thread, so the label is set
			// directly here.
			locationTextView.setText(LocationInfo.getCity());
			// Posting defers the refresh until after onReceive returns.
			handler.post(new HomeRefreshRunnable(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 友盟页面统计 */
		pageName = getResources().getString(R.string.text_home_page);
		// Paired with onPageEnd in onPause under the same pageName.
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		/** 友盟页面统计 */
		MobclickAgent.onPageEnd(pageName);
	}
}
