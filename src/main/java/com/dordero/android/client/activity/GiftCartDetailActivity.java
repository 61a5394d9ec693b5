/*
 * Shows one gift card's details and usage history. initData reads the card number from the intent
 * and the token from the saved user, then calls bindGiftCard on a request whose replies go to
 * GiftCartDetailCallback. bindCardData fills the labels from a CardLogData and builds one row per
 * usage log in logsLayout at runtime.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.CardLogResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.ScreenUtil;
import com.dordero.android.client.util.DateUtils;
import com.dordero.android.client.util.UserSession;

public class GiftCartDetailActivity extends BaseActivity{
	Context context;
	/**
	 * Taken from the "cardNumber" intent extra.
	 */
	private String cardNumber;
	
	private TextView typeView;
	private TextView numberView;
	private TextView amountView;
	private TextView balanceView;
	private TextView addTimeView;
	private TextView statusView;
	private LinearLayout logsLayout;
	private View line;
	
	private String token;
	private ApiService request;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcart_detail);
		context = this;
		initViews();
		initData();
	}
	
	private void initViews(){
		typeView = (TextView) findViewById(R.id.giftdetail_type_value);
		numberView = (TextView) findViewById(R.id.giftdetail_num_value);
		amountView = (TextView) findViewById(R.id.giftdetail_amount_value);
		balanceView = (TextView) findViewById(R.id.giftdetail_balance_value);
		statusView = (TextView) findViewById(R.id.giftdetail_statu_value);
		addTimeView = (TextView) findViewById(R.id.giftdetail_time_value);
		logsLayout = (LinearLayout) findViewById(R.id.giftdetail_logs_value);
		line = findViewById(R.id.line8);
	}
	
	private void initData(){
		ProfileHeader header = getProfileHeader();
		header.showDefaultBackButton();
		
		UserSession session = new UserSession(context);
		UserModel userModel = session.loadUser();
		token = userModel.getToken();
		cardNumber = getIntent().getStringExtra("cardNumber");
		
		request = new ApiService(context, detailListener, true);
		request.bindGiftCard(token, cardNumber);
	}
	
	/**
	 * Package-private, so classes in this package can pass loaded data in. Card type 1 is labelled
	 * as an electronic gift card and 2 as a value-added card; any other type leaves the label
	 * unchanged. Status 0 reads available, 1 expired, and every other value used.
	 */
	void bindCardData(CardLogResult.CardLogData cardData){
		if(cardData.getGiftCardType() == 1){
			typeView.setText("电子礼品卡");
		}else if(cardData.getGiftCardType() == 2){
			typeView.setText("增值卡");
		}
		
		numberView.setText(cardData.getCardNumber());
		amountView.setText(cardData.getAmount());
		balanceView.setText(cardData.getBalance());
		if(cardData.getStatus() == 0){
			statusView.setText("可用");
		}else if(cardData.getStatus() == 1){
			statusView.setText("已过期");
		}else{
			statusView.setText("已使用");
		}
		addTimeView.setText(DateUtils.formatDateSeconds(cardData.getAddTime()));
		
		
		// A null or empty log list shows one centered "no history" text with 10dp padding on each
		// side instead of rows.
		if((cardData.getGiftCardLogs() == null) || (cardData.getGiftCardLogs().size() == 0)){
			TextView tv = new TextView(this);
			tv.setText("无历史记录");
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(ScreenUtil.dpToPx(10.0f), ScreenUtil.dpToPx(10.0f), ScreenUtil.dpToPx(10.0f), ScreenUtil.dpToPx(10.0f));
			// Views are appended without clearing logsLayout, so each call adds to what is already
			// there.
			logsLayout.addView(tv);
		}else{
			for (CardLogResult.CardLogList cardList: cardData.getGiftCardLogs()){
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				// One LayoutParams object is shared by the row and its three cells. Each cell gets
				// weight 1, so the three cells split the row width equally.
				LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layout.setPadding(ScreenUtil.dpToPx(10.0f), ScreenUtil.dpToPx(10.0f), ScreenUtil.dpToPx(10.0f), ScreenUtil.dpToPx(10.0f));
				layout.setLayoutParams(param);
				
				TextView timeView = new TextView(this);
				param.weight = 1.0f;
				timeView.setLayoutParams(param);
				timeView.setText(cardList.getAddTime());
				TextView logNumView = new TextView(this);
				param.weight = 1.0f;
				logNumView.setLayoutParams(param);
				logNumView.setText(cardList.getOrderSn());
				// This local amountView hides the field of the same name, so the card's amount
				// label is not touched here.
				TextView amountView = new TextView(this);
				param.weight = 1.0f;
				amountView.setLayoutParams(param);
				amountView.setText(cardList.getAmount());

				Drawable rightdDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_right);
				// setCompoundDrawables draws using the drawable's own bounds, so they are set to
				// its minimum size first; with its default empty bounds the arrow would not show.
				rightdDrawable.setBounds(0, 0,rightdDrawable.getMinimumWidth(), rightdDrawable.getMinimumHeight());
				amountView.setCompoundDrawables(null, null, rightdDrawable,null);

				layout.addView(timeView);
				layout.addView(logNumView);
				layout.addView(amountView);
				logsLayout.addView(layout);
				
				// Each row gets its own listener holding that row's log entry.
				layout.setOnClickListener(new CardLogItemClickListener(this, cardList));				
			}
		}
	}

	/**
	 * Built at construction, before onCreate, so initData can pass it to ApiService.
	 */
	ResultCallback detailListener = new GiftCartDetailCallback(this);

}
