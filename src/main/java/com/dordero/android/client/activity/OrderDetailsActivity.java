/*
 * Shows one order's details. It reads the order number from the launching intent and sends a
 * request with the session token. Its views, product list and adapter sit in package-visible
 * fields next to the OrderDetailsCallback built over this activity. getStatusText turns a numeric
 * order status into a display label.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.OrderDetailProductAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.NoScrollListView;
import com.dordero.android.client.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/*
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
	TextView orderSnText;
	TextView statusText;
	TextView nameText;
	TextView addressText;
	TextView regionText;
	TextView addressText2;
	/**
	 * Package-visible, like the adapter and the views, so other classes in this package, such as
	 * the callback, can reach it.
	 */
	List<PageInfoResult.ProductList> products = new ArrayList<PageInfoResult.ProductList>();
	NoScrollListView productList;
	TextView payNameText;
	TextView invoiceNameText;
	TextView subtotalText;
	TextView shippingFeeText;
	TextView remarkText;
	private ApiService detailRequest;
	RelativeLayout promotionLayout;
	RelativeLayout reductionLayout;
	RelativeLayout couponLayout;
	RelativeLayout cartLayout;
	RelativeLayout codeLayout;
	TextView promotionText;
	TextView reductionText;
	TextView couponText;
	TextView cartText;
	TextView codeText;
	LinearLayout detailsLayout;
	OrderDetailProductAdapter productAdapter;
	private String orderSn;
	Context context;
	private String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		context = this;
		// initViews must run first, because initData starts the request whose response fills
		// these views.
		initViews();
		initData();
	}

	private void initViews() {
		detailsLayout = (LinearLayout) findViewById(R.id.order_details_layout);
		orderSnText = (TextView) findViewById(R.id.order_details_sn);
		statusText = (TextView) findViewById(R.id.order_details_status);
		nameText = (TextView) findViewById(R.id.order_details_name);
		addressText = (TextView) findViewById(R.id.order_details_moblie);
		regionText = (TextView) findViewById(R.id.order_details_region);
		addressText2 = (TextView) findViewById(R.id.order_details_addr);
		productList = (NoScrollListView) findViewById(R.id.order_details_product);
		payNameText = (TextView) findViewById(R.id.order_details_payname);
		invoiceNameText = (TextView) findViewById(R.id.order_details_fpname);
		subtotalText = (TextView) findViewById(R.id.order_details_value_sub);
		shippingFeeText = (TextView) findViewById(R.id.order_details_value_sf);
		remarkText = (TextView) findViewById(R.id.order_details_value_bz);
		promotionText = (TextView) findViewById(R.id.order_details_value_promotion);
		reductionText = (TextView) findViewById(R.id.order_details_value_reduction);
		couponText = (TextView) findViewById(R.id.order_details_value_coupon);
		cartText = (TextView) findViewById(R.id.order_details_value_cart);
		codeText = (TextView) findViewById(R.id.order_details_value_code);
		promotionLayout = (RelativeLayout) findViewById(R.id.order_details_lay_promotion);
		reductionLayout = (RelativeLayout) findViewById(R.id.order_details_lay_reduction);
		couponLayout = (RelativeLayout) findViewById(R.id.order_details_lay_coupon);
		cartLayout = (RelativeLayout) findViewById(R.id.order_details_lay_cart);
		codeLayout = (RelativeLayout) findViewById(R.id.order_details_lay_code);
	}

	public void initData() {
		getProfileHeader().showDefaultBackButton();
		// detailRequest is assigned twice with the same arguments; payOrder is called on the
		// second instance, created after the token is read.
		detailRequest = new ApiService(context, responseListener, true);
		token = new UserSession(context).loadUser().getToken();
		detailRequest = new ApiService(context, responseListener, true);
		// The order number comes from the orderSn extra, which MyOrderListActivity puts when a row
		// is tapped.
		orderSn = getIntent().getStringExtra("orderSn");
		// The order detail is requested through payOrder with the token and order number.
		detailRequest.payOrder(token,orderSn);
	}

	/**
	 * Maps codes 200 to 203 to the labels unconfirmed, confirmed, cancelled and completed; e.g.
	 * 202 gives the cancelled label, and any other code gives an empty string, never null.
	 */
	String getStatusText(int status) {
		String statusText = "";
		switch (status) {
		case 200:
			statusText = "未确认";
			break;
		case 201:
			statusText = "已确认";
			break;
		case 202:
			statusText = "已取消";
			break;
		case 203:
			statusText = "已完成";
			break;
		}
		return statusText;
	}

	/**
	 * Field initialiser, so it exists before onCreate hands it to ApiService.
	 */
	ResultCallback responseListener = new OrderDetailsCallback(this);

}
