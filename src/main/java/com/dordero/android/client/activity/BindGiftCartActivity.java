/*
 * Lets the signed-in user bind a gift card by entering the card password and a payment password,
 * with an optional checkbox to bind the card at the same time. onCreate sets the layout, wires the
 * views in initViews, then loads the session token and builds the request in initData. onClick
 * checks both fields and passes the token, the checkbox flag and the upper-cased card password to
 * the bind request. The result goes to the callback created from this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 绑定礼品卡界面
 */
public class BindGiftCartActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	Context context;

	/** 礼品卡密码 */
	private DivisionEditText giftPasswordEdit;
	/** 支付密码 */
	EditText payPasswordEdit;
	/** 是否同时绑定卡 */
	private CheckBox bindCardCheckBox;
	/** 绑定礼品卡 */
	private Button bindButton;
	/** 忘记密码 */
	private TextView forgetPasswordText;
	/**
	 * Filled from the stored user in initData and sent with every bind request.
	 */
	private String token="";
	/** 同时绑定卡标识（1 为绑定） */
	int bindCardFlag=0;

	private ApiService bindRequest;
	/**
	 * Built at field initialisation with this activity, so it exists before initData hands it to
	 * the request.
	 */
	ResultCallback listener = new BindGiftCartResponseCallback(this);
	private UserModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The layout must be set before initViews looks up views, or findViewById returns
		// null.
		super.setContentView(R.layout.activity_binding_giftcart);
		initViews();
		initData(); // 获取数据

	}

	/**
	 * The activity itself handles clicks on the bind button and the forgot-password text, and
	 * checkbox changes, so onClick and onCheckedChanged must keep the ids used here.
	 */
	private void initViews() {
		giftPasswordEdit = (DivisionEditText) findViewById(R.id.gift_edit_password);
		payPasswordEdit = (EditText) findViewById(R.id.gift_edit_pay_password);
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_tv);
		bindCardCheckBox = (CheckBox) findViewById(R.id.selector_bind_card);
		bindButton = (Button) findViewById(R.id.btn_gift_bind);
		bindButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		bindCardCheckBox.setOnCheckedChangeListener(this);
	}

	// 获取用户信息和数据
	private void initData() {
		ProfileHeader header = getProfileHeader();
		header.showDefaultBackButton();
		// context must already be set in onCreate, since both the session and the request are
		// built from it.
		user = new UserSession(context).loadUser();
		token = user.getToken();
		bindRequest = new ApiService(context, listener, true);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean bindCheck) {
		VdsAgent.onCheckedChanged(this, buttonView, bindCheck);
		if (bindCheck) {
			bindCardFlag = 1;
		} else {
			bindCardFlag = 0;
		}

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_gift_bind:
			// Both fields are trimmed, so input made only of spaces counts as empty.
			String giftPassword = giftPasswordEdit.getText().toString().trim();
			String payPassword = payPasswordEdit.getText().toString().trim();
			// The card password is checked before the payment password, so only one toast shows
			// per tap.
			if (TextUtils.isEmpty(giftPassword)) {
				Toast toast = Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			} else {
				if (TextUtils.isEmpty(payPassword)) {
					Toast toast = Toast.makeText(context, "支付密码不能为空", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				} else {
					// Only the card password is upper-cased, so a card code typed in lower case
					// sends the same value as the upper-case one.
					bindRequest.bindPaymentMethod(token, bindCardFlag, giftPassword
							.toString().toUpperCase(), payPassword);
				}

			}

			break;
		case R.id.forget_password_tv:
			Intent intentFor = new Intent();
			intentFor.setClass(context, GiftCartForgetPwdActivity.class);
			startActivity(intentFor);
			break;

		default:
			break;
		}

	}
}
