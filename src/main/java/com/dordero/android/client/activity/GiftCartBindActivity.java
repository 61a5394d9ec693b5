/*
 * Binds a gift card to the user's account from its card password, a phone number and an SMS
 * captcha. The captcha button checks the phone with CommonUtils.isMobileNumber and calls
 * checkMobileBound. The bind button checks field lengths, then calls rechargeCard with the saved
 * user's token. All replies go to GiftCartBindCallback, and CaptchaTimer is a 60-second countdown
 * that disables and relabels the captcha button while running and restores it when done.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.DivisionEditText;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GiftCartBindActivity extends BaseActivity{

	Context context;
	private DivisionEditText cardPasswordEdit;
	private EditText phoneEdit;
	private EditText captchaEdit;
	/**
	 * Built in initData with requestListener; one request serves both the captcha and bind
	 * actions.
	 */
	private ApiService request;
	private TextView bindButton;
	private TextView captchaButton;
	private String token; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcart_bind);
		context = this;
		initViews();
		initData();
	}  
	
	private void initViews(){
		cardPasswordEdit = (DivisionEditText) findViewById(R.id.giftbind_pass_value);
		phoneEdit = (EditText) findViewById(R.id.giftbind_phone_value);
		captchaEdit = (EditText) findViewById(R.id.giftbind_captcha_value);
		bindButton = (TextView) findViewById(R.id.giftbind__bind);
		captchaButton = (TextView) findViewById(R.id.giftbind__captcha_btn);
		captchaButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}
	
	private void initData(){
		ProfileHeader header = getProfileHeader();
		header.showDefaultBackButton();

		UserSession session = new UserSession(context); 
		UserModel userModel = session.loadUser();
		token = userModel.getToken();
		request = new ApiService(context, requestListener, true);

		// 60000 ms in total with a tick every 1000 ms; it is only constructed here.
		captchaTimer = new CaptchaTimer(60000, 1000);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);

		// Read for both buttons without trimming, so leading or trailing spaces reach the checks
		// unchanged.
		String phone = phoneEdit.getText().toString();
		switch (v.getId()) {
		case R.id.giftbind__captcha_btn:
			if(CommonUtils.isMobileNumber(phone)){
				request.checkMobileBound(phone);
			}
			else{
				Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_input_mpbile_right), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
			break;
		case R.id.giftbind__bind:
			String cardPassword = cardPasswordEdit.getText().toString();
			String captcha = captchaEdit.getText().toString();
			
			// Checks run in order, and the first failure shows a toast and returns. The card
			// password must be exactly 19 characters as read from the field (18 fails), the phone
			// must pass isMobileNumber, and the captcha must be exactly 6 characters.
			if(cardPassword.length() != 19){
				Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_message_confirm_pass), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				return;
			}else if(!CommonUtils.isMobileNumber(phone)){
				Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_input_mpbile_right), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				return;
			}else if(captcha.length() != 6){
				Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_input_confirm_code), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				return;
			}
			
			// The card password is uppercased before sending, e.g. "ab12" becomes "AB12".
			request.rechargeCard(token, cardPassword.toString().toUpperCase(), phone, captcha);
			
		default:
			break;
		}
	}
	
	/**
	 * Built at construction, before onCreate, so initData can pass it to ApiService.
	 */
	ResultCallback requestListener = new GiftCartBindCallback(this);
	CaptchaTimer captchaTimer;
	
	/**
	 * An inner class, so it can reach captchaButton and the activity's resources.
	 */
	class CaptchaTimer extends CountDownTimer{
		public CaptchaTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, re-enables the button and restores its blue color and
			// original label.
			captchaButton.setClickable(true);
			captchaButton.setTextColor(getResources().getColor(R.color.xn_text_blue));
			captchaButton.setText(getResources().getString(R.string.text_get_confirm_content));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button unclickable and shows the whole seconds left by integer
			// division, e.g. 45500 ms gives "45秒后重发".
			captchaButton.setClickable(false);
			captchaButton.setTextColor(getResources().getColor(R.color.xn_coupons_content));
			captchaButton.setText(millisUntilFinished/1000 + "秒后重发");

		}
	}
}
