/*
 * Lists the user's orders in a pull-to-refresh list and routes each row action. Details and
 * tracking open other screens, while cancel and pay start requests on the shared ApiService, and
 * every action stores its row in clickedPosition first. The order list is fetched with the session
 * token at start, on pull-down and after any child screen returns RESULT_OK. Responses go to a
 * MyOrderListCallback holding this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.OrderListAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.OrderListResult;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的订单
 */
public class MyOrderListActivity extends BaseActivity implements
                                                     OrderListAdapter.OrderActionListener,
                                                     PullToRefreshBase.OnRefreshListener2<ListView> {
	private TextView promptText;
    /**
     * Passed to OrderListAdapter in initViews, so the adapter is built over this very list object.
     */
    List<OrderListResult.OrderListData> orders = new ArrayList<OrderListResult.OrderListData>();
    List<PageInfoResult.PaymentList> payments = new ArrayList<PageInfoResult.PaymentList>();
    String queryText = "";
    Context context;
    private static final int REQUEST_CODE = 2;
    private String token;
    private ApiService orderRequest;
    private ApiService requestHelper;
    int clickedPosition;
    OrderListAdapter orderAdapter;
    PullToRefreshListView orderListView;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        context = this;
        initViews();
        initData();
    }

    private void initViews() {
		orderListView = (PullToRefreshListView) findViewById(R.id.my_order_list);
		promptText = (TextView) findViewById(R.id.order_list_prompt);
		listView = orderListView.getRefreshableView();
		orderAdapter = new OrderListAdapter(context, orders);
		orderAdapter.setOrderActionListener(this);
		// Only pull from the top is enabled, so pull-down is the single refresh gesture and
		// onPullUpToRefresh has no work.
		orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setAdapter(orderAdapter);
		orderListView.setOnRefreshListener(this);
	}

	private void initData() {
        ProfileHeader titleBar = getProfileHeader();
        titleBar.showDefaultBackButton();
        promptText.setVisibility(View.VISIBLE);
		titleBar.setRightTextRes(R.string.text_sales_service,
                new SalesServiceClickListener(this));
		// The token is read once here and reused for every later request.
		token = new UserSession(context).loadUser().getToken();
        orderRequest = new ApiService(context, responseListener, true);
        loadOrders();
    }

    private void loadOrders(){
        orderRequest.fetchOrderList(token);
    }

    /**
     * Initialised before onCreate runs, so initData can pass it to ApiService.
     */
    ResultCallback responseListener = new MyOrderListCallback(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	loadOrders();
    }
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	public void onCancel(int position, String orderNo) {
		// Cancel starts by fetching that order's detail; the index saved in clickedPosition stays
		// in the field for the response side.
		clickedPosition = position;
        orderRequest.fetchOrderDetail(token, orderNo);
	}

	@Override
	public void onTrack(int position, String orderNo, String time) {
		clickedPosition = position;
        Intent intent = new Intent();
        intent.setClass(context, OrderTrackActivity.class);
        intent.putExtra("orderSn", orderNo);
        intent.putExtra("addrTime", time);
        startActivity(intent);
	}

	@Override
	public void onPay(int position, String orderNo) {
		clickedPosition = position;
		// Pay stores the row and requests the app configuration with the argument 1; the order
		// number is not passed here.
		orderRequest.fetchAppConfig(1);
	}

	@Override
	public void onItemClick(int position, String orderNo) {
		clickedPosition = position;
		Intent intent = new Intent();
        intent.setClass(context, OrderDetailsActivity.class);
        intent.putExtra("orderSn", orderNo);
        startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful child result reloads the whole list, whatever the request code.
		if(resultCode == RESULT_OK){
		    loadOrders();
		}
	}

}
