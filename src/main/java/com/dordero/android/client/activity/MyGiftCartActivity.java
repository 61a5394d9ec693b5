/*
 * Shows the user's gift cards in a list, with a balance text and a button that opens
 * GiftCartBindActivity. initViews attaches the adapter to the giftCarts list once. loadGiftCarts
 * sets up the header and sends the points request with the session token, and
 * GiftCartListResponseListener receives the reply. When the bind screen returns RESULT_OK for
 * request code 1, the same request is sent again with the stored token.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.GiftCartAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.GiftCartListResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @function 我的礼品卡
 */
public class MyGiftCartActivity extends BaseActivity implements
		View.OnClickListener
{

	TextView balanceText;
	LinearLayout emptyLayout;
	LinearLayout titleLayout;
	Context context;

	/**
	 * 礼品卡列表
	 */
	List<GiftCartListResult.GiftCartListData> giftCarts = new ArrayList<GiftCartListResult.GiftCartListData>();
	ListView giftCartList;
	GiftCartAdapter adapter;
	ResultCallback giftCartListener = new GiftCartListResponseListener(this);
	private TextView bindButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_giftcart);
		context = this;
		initViews();
		loadGiftCarts();
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		balanceText = (TextView) findViewById(R.id.my_giftcart_balance);
		bindButton = (TextView) findViewById(R.id.my_giftcart_btn);
		giftCartList = (ListView) findViewById(R.id.my_giftcart_list);
		emptyLayout = (LinearLayout) findViewById(R.id.my_giftcart_empty);
		titleLayout = (LinearLayout) findViewById(R.id.my_giftcart_item_title);
		bindButton.setOnClickListener(this);

		adapter = new GiftCartAdapter(context, giftCarts);
		giftCartList.setAdapter(adapter);
	}

	private String token;
	private ApiService giftCartRequest;

	public void sortGiftCarts(List<GiftCartListResult.GiftCartListData> carts, String field,
			String sequence)
	{
		// Sorts the list in place; the order comes only from GiftCartStatusComparator, whatever
		// field and sequence hold.
		Collections.sort(carts, new GiftCartStatusComparator(this));
	}

	/**
	 * 加载礼品卡列表
	 */
	private void loadGiftCarts()
	{
		ProfileHeader header = getProfileHeader();
		header.showDefaultBackButton();
		// 规则按钮
		header.setRightTextRes(R.string.text_rule,
				new GiftCartRulesClickListener(this)
		);
		UserSession session = new UserSession(context);
		// Needs a logged-in user. The token is kept in a field so onActivityResult can repeat the
		// request without reading the session again.
		token = session.loadUser().getToken();
		giftCartRequest = new ApiService(context, giftCartListener, true);
		giftCartRequest.fetchUserPoints(token);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1 from the bind button with RESULT_OK refreshes; a cancelled bind
		// leaves the list as it is.
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			giftCartRequest.fetchUserPoints(token);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.my_giftcart_btn:
			startActivityForResult(new Intent().setClass(context,
					GiftCartBindActivity.class), 1);
			break;
		default:
			break;
		}
	}

}
