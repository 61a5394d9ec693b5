/*
 * Shows the signed-in user's shopping cart in a pull-to-refresh list, with select-all, a running
 * total and a buy button that turns into delete in edit mode. cartList is the list that
 * CartAdapter draws, and row actions come back through CartActionListener. The cart, quantity,
 * price-refresh and delete calls all go through one ApiService whose callback is
 * ShoppingCartCallback. checkedList is rebuilt before each buy or delete and read later by the
 * delete confirmation. handleError sends a lost login to the login screen and answers a stale
 * token with up to three refetches.
 */
package com.dordero.android.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.adapter.CartAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.CartDataResult.ListData;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.DialogHelper;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,CartAdapter.CartActionListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView refreshList;
	ApiService cartRequest;
	CartAdapter cartAdapter;
	String productIdKey = "productId";
	String numbersKey = "numbers";
	List<ListData> dataList = new ArrayList<ListData>();
	List<ListData> cartList = new ArrayList<ListData>();
	/**
	 * Filled from the chosen rows just before buy or delete, or with the single row from
	 * onDeleteClick; deleteListener removes whatever it holds when the dialog is confirmed.
	 */
	List<ListData> checkedList = new ArrayList<ListData>();
	
	private double total = 0.0;
	/**
	 * Count of chosen rows from the last updateTotal; the edit toggle reads it to colour the
	 * delete button.
	 */
	private int checked = 0 ;

	int targetNumber = 0;
	int currentPosition = 0;
	
	private String cacheKey = "KEY";
	private int pageIndex = 1;
	/**
	 * Gate for pull-down refresh: a pull fetches only while this is true, and clears it before
	 * fetching.
	 */
	boolean refreshRequest = false;
	/**
	 * Counts stale-token refetches started by handleError; once it reaches 3, no further refetch
	 * is started.
	 */
	int retryCount = 0;
	boolean userLoginSuccess = false;
	
	private ListView listView;
	Context context;
	private Button goBtn;
	
   LinearLayout nullLayout;
	RelativeLayout bottom_layout;
	
	CheckBox all_checkbox;
	private TextView all_price;
	private TextView all_price_top;
	TextView edit;
	private TextView buy;
	
	/**
	 * Both callbacks are built with this fragment; cartCallback serves every cartRequest call and
	 * tokenCallback serves the token refetch.
	 */
	ResultCallback cartCallback = new ShoppingCartCallback(this);
	ResultCallback tokenCallback = new ShoppingCartApiCallback(this);
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context = getActivity();
		UserSession session = new UserSession(context);
		// With no stored user no view is created, so the view fields stay unset and loadCart is
		// not called.
		if(session.loadUser()==null){
			return null;
		}else{
		View contentView = inflater.inflate(R.layout.fragment_cart,
				container, false);
		initViews(contentView);
		
		loadCart();
		return contentView;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
   private void initViews(View contentView){
		refreshList = (PullToRefreshListView) contentView.findViewById(R.id.cart_product_list);
		goBtn = (Button) contentView.findViewById(R.id.cart_go_btn);
		nullLayout = (LinearLayout) contentView.findViewById(R.id.cart_null_lay);
		bottom_layout = (RelativeLayout) contentView.findViewById(R.id.cart_bottom_lay);
		all_checkbox = (CheckBox) contentView.findViewById(R.id.cart_all_chekbox);
		all_price = (TextView) contentView.findViewById(R.id.cart_all_price);
		all_price_top = (TextView) contentView.findViewById(R.id.cart_all_price_head);
		edit = (TextView)contentView.findViewById(R.id.tv_profile_header_edit);
		buy = (TextView)contentView.findViewById(R.id.cart_buy);
		
		goBtn.setOnClickListener(this);
		all_checkbox.setOnClickListener(this);
		edit.setOnClickListener(this);
		buy.setOnClickListener(this);
	}
	

	void loadCart() {


		// Builds a new adapter and request each time, including the reload from onActivityResult;
		// the adapter wraps cartList itself, so changes to that list show after
		// notifyDataSetChanged.
		listView = refreshList.getRefreshableView();
		cartAdapter = new CartAdapter(context, cartList);
		cartAdapter.setListener(this);
		// Only pulling from the top is enabled, so onPullUpToRefresh is not reached.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setAdapter(cartAdapter);
		refreshList.setOnRefreshListener(this);
		cartRequest = new ApiService(context, cartCallback, true);
		cartRequest.fetchNoticeList();
	}
	

	/**
	 * Leaves delete mode: the label, the price views and the buy button return to the checkout
	 * look, and updateTotal recomputes the sum that was hidden while editing.
	 */
	final void restoreNormalMode(){
		edit.setText(getResources().getString(R.string.text_my_info_edit));
		all_price_top.setVisibility(View.VISIBLE);
		all_price.setVisibility(View.VISIBLE);
		buy.setText(getResources().getString(R.string.text_shopingcart_buy));
		buy.setBackgroundColor(getResources().getColor(R.color.text_color_everyday_recommend));
		buy.setTextColor(getResources().getColor(R.color.white));
		updateTotal();
	}
		
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshRequest) {
			refreshRequest = false;
			// Select-all and the price label are cleared along with the fetch, without waiting for
			// the new data.
			cartRequest.fetchNoticeList();
			all_checkbox.setChecked(false);
			 all_price.setText("￥0.0");
		}
		
    }

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.tv_profile_header_edit:

			// The mode is read from the button's own text: the edit label means normal mode, and
			// anything else means edit mode. Every row's isEdit flag follows the mode, and the
			// delete button text is greyed while no row is chosen.
			if(edit.getText().toString().equals(getResources().getString(R.string.text_my_info_edit))){
				Iterator<ListData> ite = cartList.iterator();
				while(ite.hasNext()){
					ListData shopingCartData = ite.next();						
						shopingCartData.setIsEdit(true);
					}
				edit.setText(getResources().getString(R.string.text_intro_guide_view_finish));
				all_price_top.setVisibility(View.GONE);
				all_price.setVisibility(View.GONE);
				buy.setText(getResources().getString(R.string.text_shopingcart_delete));
				buy.setBackgroundColor(getResources().getColor(R.color.bg_color_cart_delete));
				if(checked==0)
					buy.setTextColor(getResources().getColor(R.color.color_text_tabhost_main_normal));
				else if(checked>0)
					buy.setTextColor(getResources().getColor(R.color.white));				
			}else{
				Iterator<ListData> ite = cartList.iterator();
				while(ite.hasNext()){
					ListData shopingCartData = ite.next();
					shopingCartData.setIsEdit(false);			
					}
				restoreNormalMode();
			}
			cartAdapter.notifyDataSetChanged();
			break;
		case R.id.cart_go_btn:

			try {
				// Any failure to start the main screen is swallowed.
				startActivity(new Intent(context, MainActivity.class));
			} catch (Exception e) {
			
			}
			break;
		case R.id.cart_all_chekbox:
			// The checkbox has already flipped when the click arrives, so its new state is copied
			// to every row.
			toggleAllChecked();
			break;
		case R.id.cart_buy:
			checkedList.clear();
			Iterator<ListData> ite = cartList.iterator();
			while(ite.hasNext()){
				ListData listData = ite.next();
				if(listData.isChoosed())
				checkedList.add(listData);
			}
			// The button text, not a flag, decides between delete and checkout; an empty selection
			// only shows a toast.
			if(buy.getText().toString().trim().equals(getResources().getString(R.string.text_shopingcart_delete))){
			    if(checkedList.size() != 0){
			    	DialogHelper.show(context, "提示", "确认将这些宝贝删除",
							"取消", null, "确认", deleteListener);
			   }else{
				   ToastUtil.showToast(context, "请选择删除商品");
			   }
			}else{
				if(checkedList.size() == 0){
					 ToastUtil.showToast(context, "请选择结算商品");
				   }else{
				    // Checkout passes the chosen rows to refreshCartPrices; the result is handled
				    // in cartCallback.
				    cartRequest.refreshCartPrices(checkedList);	
				   }
					}
			break;
		}
	}

	public final View.OnClickListener deleteListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Reads checkedList when the dialog is confirmed, so it removes the rows from the last
			// buy or onDeleteClick fill.
			cartRequest.removeCartItems(checkedList);	
		}	
	};
		
    public final View.OnClickListener closeListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		}	
	};
	
	
	private void toggleAllChecked(){
		Iterator<ListData> ite = cartList.iterator();
		while(ite.hasNext()){
			ListData data = ite.next();
			data.setIsChoosed(all_checkbox.isChecked());		
		}
		cartAdapter.notifyDataSetChanged();
		updateTotal();
	}
	
	@Override
	public void onCheckChanged(int position, boolean isChecked) {
		
     	// Rescans every row rather than using the passed position, to keep select-all in step
     	// after a single row changes.
     	if(isAllSelected()){
     		all_checkbox.setChecked(true);
     	}else{
     		all_checkbox.setChecked(false);
     	}
		cartAdapter.notifyDataSetChanged();
		updateTotal();
	}
	
	@Override
	public void onAddClick(int position, TextView productCountView) {
	
		ListData data = cartList.get(position);
		currentPosition = position;
		// Quantity is capped at 100: a row at 100 gives 101 and only a toast. addToCart receives
		// the new total quantity rather than an increment, which is why the minus button calls it
		// too.
		targetNumber = data.getNumber()+1;
		if(targetNumber > 100){
			ToastUtil.showToast(context, "亲，单个商品最高限制100个。");
		}else{
		cartRequest.addToCart(data.getProductId(), targetNumber);
		}
	}

	
	@Override
	public void onReduceClick(int position, TextView productCountView) {
		
		ListData data = cartList.get(position);
		currentPosition = position;
		targetNumber = data.getNumber()-1;
		// A row at 1 cannot go lower; any other row is sent with its count minus 1.
		if(data.getNumber()==1)
			ToastUtil.showToast(context, "亲，不能再少了。");
		else
		cartRequest.addToCart(data.getProductId(), targetNumber);
	}


	@Override
	public void onDeleteClick(int position) {

		ListData data = cartList.get(position);
		checkedList.clear();
		// A single-row delete reuses checkedList and deleteListener, replacing any earlier
		// selection in that list.
		checkedList.add(data);
		DialogHelper.show(context, "提示", "确认将这个宝贝删除",
				"取消", null, "确认", deleteListener);
	}

	/**
	 * Stops at the first unchosen row, and is true for an empty cart because no such row is found.
	 */
	private boolean isAllSelected(){
		boolean isSelected = true;
		Iterator<ListData> ite = cartList.iterator();
		while(ite.hasNext()){
			ListData data = ite.next();
			if(!data.isChoosed()){
				isSelected = false;
				break;
			}
		}
		return isSelected;
	}
	
	
	
	/**
	 * Sums price times number over the chosen rows. For example, rows of 12.5 x 2 and 3.0 x 1 give
	 * checked 2 and total 28.0, shown as "￥" plus formatMoney("28.0"). The button colours change
	 * only in edit mode, which is detected by the literal "完成", so that literal must equal the
	 * text_intro_guide_view_finish string set by the edit toggle.
	 */
	private void updateTotal(){
		checked = 0;
		total = 0.0;
		 Iterator<ListData> ite = cartList.iterator();
		 while(ite.hasNext()){
			 ListData listData = ite.next();
			 if (listData.isChoosed()) {
				 checked++;
				 total = total + listData.getPrice()*listData.getNumber();
			}
		 }
		 String edit_text = edit.getText().toString();
		 if(checked==0 && edit_text.equals("完成")){
			 buy.setBackgroundColor(getResources().getColor(R.color.bg_color_cart_delete));
		     buy.setTextColor(getResources().getColor(R.color.color_text_tabhost_main_normal));
		 }else if(checked>0 && edit_text.equals("完成")){
			 buy.setBackgroundColor(getResources().getColor(R.color.bg_color_cart_delete));
		     buy.setTextColor(getResources().getColor(R.color.white));
		 }
		     
		all_price.setText("￥"+CommonUtils.formatMoney(total+""));	
	
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the cart for request code 0 or after a successful login; the flag is cleared
		// either way, so a later result does not reload on the strength of an old login.
		if (requestCode == 0 || userLoginSuccess) {
			loadCart();
		}
		// 重置登录成功标记
		userLoginSuccess = false;
	}

	public void handleError(String error) {

			// Errors are matched by their full text against string resources. For a lost login,
			// the stored user is dropped before the login screen opens, and any failure there is
			// swallowed.
			if (error.equals(getResources()
					.getString(R.string.text_user_login_null))) {
				try {
					UserSession session = new UserSession(context);
					session.clearUser();
					Intent it = new Intent();
					it.setClass(context, LoginActivity.class);
					startActivity(it);
				} catch (Exception e) {

				}
			} else if (error.equals(getResources().getString(
					R.string.text_api_token_old))) {
				// 重新获取TOKEN 重试3次
				if (retryCount < 3) {
					// The refetch shows a dialog that cannot be cancelled, and its result goes to
					// tokenCallback.
					ApiService tokenRequest = new ApiService(context, tokenCallback, true);
					tokenRequest.setDialogMessage(getResources().getString(R.string.text_api_token_get));
					tokenRequest.setDialogCancelable(false);
					tokenRequest.fetchAdvertisement();
					retryCount++;
				}
			}
	
	}

	private String pageName;

	@Override
	public void onResume() {
		super.onResume();
		// onPause ends the page with the name set here, so each start and end pair on the same
		// name.
		pageName =getResources().getString(R.string.text_shoppingcart_page);
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	
}
