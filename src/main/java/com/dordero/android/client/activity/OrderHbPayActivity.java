/*
 * Shows instalment plans for an order and submits the chosen period. The order number and
 * description come from the intent, and a request is sent at start with the token and order
 * number. The plans list field backs the HbListAdapter, which reports a choice through
 * onPaySelected. That stores the period, which the pay button later sends with the token and order
 * number. Responses go to an OrderHbPayCallback holding this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.HbListAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.HbCostResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/*
 * 花呗分期
 */
public class OrderHbPayActivity extends BaseActivity implements
		HbListAdapter.HbSelectListener {

	Context context;
	private ApiService payRequest;
	private static final String PAY_TAG = "hbpay";
	private static final int INSTALLMENT_COUNT = 3;
	TextView amountText;
	private TextView descText;
	private ListView listView;
	HbListAdapter plansAdapter;
	List<HbCostResult.PayListBean> plans = new ArrayList<HbCostResult.PayListBean>();
	private String token;
	private String orderSn = "";
	private String description;
	private TextView describeText;
	private TextView whatText;
	/**
	 * Starts true while the description is hidden, so it means the next tap shows the text: the
	 * first tap makes it visible and sets false, the second hides it and sets true.
	 */
	private boolean describeVisible = true;
	private Button payButton;
	/**
	 * Null until the adapter reports a choice; the pay button refuses to submit while it is null.
	 */
	private String selectedPeriod;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_hb_fq);
		context = this;
		initViews();
		initData();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.hb_order_list);
		amountText = (TextView) findViewById(R.id.order_amount);
		descText = (TextView) findViewById(R.id.description);
		describeText = (TextView) findViewById(R.id.hb_fq_describe);
		whatText = (TextView) findViewById(R.id.hb_fq_what);
		payButton = (Button) findViewById(R.id.order_hb_pay_btn);
		payButton.setOnClickListener(this);
		whatText.setOnClickListener(this);
	}

	public void initData() {
		getProfileHeader().showDefaultBackButton();
		token = new UserSession(context).loadUser().getToken();
		orderSn = getIntent().getStringExtra("orderSn");
		description = getIntent().getStringExtra("description");
		descText.setText(description);
		payRequest = new ApiService(context, responseListener, true);
		// The request sent at start is fetchLogistics with the token and order number; the adapter
		// is attached after it.
		payRequest.fetchLogistics(token, orderSn);
		plansAdapter = new HbListAdapter(context, plans);
		plansAdapter.setListener(this);
		listView.setAdapter(plansAdapter);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// The base activity's onClick runs before the ids handled here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.hb_fq_what:
			if (describeVisible) {
				describeVisible = false;
				describeText.setVisibility(View.VISIBLE);
			} else {
				describeVisible = true;
				describeText.setVisibility(View.GONE);
			}
			break;
		case R.id.order_hb_pay_btn:
			if (selectedPeriod == null) {
				// Shows a toast saying no instalment count has been chosen yet.
				ToastUtil.showToast(context, "您还没有选择,花呗分期期数");
			} else {
				payRequest.applyReturn(token, orderSn, selectedPeriod);
			}
			break;
		}
	}

	ResultCallback responseListener = new OrderHbPayCallback(this);

	@Override
	public void onPaySelected(String period, int code) {
		// Only the period is kept; the code argument is not used.
		selectedPeriod = period;
	}

}
