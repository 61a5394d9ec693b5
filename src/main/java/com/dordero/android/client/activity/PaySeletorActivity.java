/*
 * Lets the user pick one payment method from the list passed in the "pay" extra. The list is
 * copied into the adapter of a pull-to-refresh list, and when the adapter reports a selection the
 * activity returns the method's name and code under "payname" and "paycode" with RESULT_OK and
 * finishes. OrderWriteActivity reads those same keys for its payment request.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.PaymentSelectorAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PaySeletorActivity extends BaseActivity implements PaymentSelectorAdapter.OnPaymentSelectListener{

	private Context context;

	private PullToRefreshListView listContainer;

	private ListView listView;

	private PaymentSelectorAdapter adapter;

	private List<PageInfoResult.PaymentList> payments = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bgwhite_list);
		context = this;
		initViews();
		initData();
	}

	private void initViews() {
		listContainer = (PullToRefreshListView) findViewById(R.id.my_pay_list);
		listView = listContainer.getRefreshableView();
	}

	public void initData() {
		getProfileHeader().showDefaultBackButton();
		Intent intent = getIntent();
		// The caller puts a Serializable list under "pay"; its entries are copied into payments,
		// which the adapter displays.
		List<PageInfoResult.PaymentList> list = (List<PageInfoResult.PaymentList>) intent.getSerializableExtra("pay");
		payments.addAll(list);
		adapter = new PaymentSelectorAdapter(context, payments);
		adapter.setOnPaymentSelectListener(this);
		listView.setAdapter(adapter);
	}


	@Override
	public void onPaymentSelected(String paymentName, String paymentCode) {
		Intent i = new Intent();
		i.putExtra("payname", paymentName);
		i.putExtra("paycode", paymentCode);
		this.setResult(RESULT_OK, i);
		this.finish();
	}
}
