/*
 * Changes the user's login password from three fields: the old password, the new one and its
 * repeat. onCreate sets the layout, then finds the views, builds the request with its callback and
 * attaches the submit listener, in that order. changePassword rejects the input with a toast at
 * the first failed check. Only when all checks pass does it read the token from the stored user
 * and send the request. onResume and onPause report the page to analytics under the same page
 * name.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
	/** 原密码 */
	EditText formerPasswordEdit;
	/** 设置新密码 */
	EditText newPasswordEdit;
	/** 确认新密码 */
	EditText affirmPasswordEdit;
	/** 提交 */
	private Button submitButton;
	/** 网络请求 */
	private ApiService request;
	Context context;

	private String pageName;

	/**
	 * Created with this activity at field initialisation and given to the request in initData.
	 */
	ResultCallback listener = new ChangePasswordResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		context = this;
		initViews();
		initData();
		// Must run after initViews, because it sets a listener on submitButton, which initViews
		// looks up.
		bindListeners();
	}

	public void initViews() {
		formerPasswordEdit = (EditText) findViewById(R.id.et_modify_former_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_modify_new_password);
		affirmPasswordEdit = (EditText) findViewById(R.id.et_modify_affirm_new_password);
		submitButton = (Button) findViewById(R.id.btn_modify_submit);
	}

	/** 初始化数据 */
	public void initData() {
		ProfileHeader header = getProfileHeader();
		header.showDefaultBackButton();
		request = new ApiService(context, listener, true);
	}

	/** 绑定事件 */
	public void bindListeners() {
		submitButton
				.setOnClickListener(new ChangePasswordClickListener(this));
	}

	/** 修改密码 */
	public void changePassword(String oldPassword, String newPassword,
			String againPassword) {
		// Checks run in a fixed order: old, new, repeat, then whether new and repeat match. So a
		// blank old password is reported even when the other fields also fail.
		if (TextUtils.isEmpty(oldPassword)) {
			Toast toast = Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_old_password_hint), Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else if (TextUtils.isEmpty(newPassword)) {
			Toast toast = Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_new_password_hint), Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else if (TextUtils.isEmpty(againPassword)) {
			Toast toast = Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_new_password_hint_again),
					Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else if (!newPassword.equals(againPassword)) {
			Toast toast = Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_new_password_not_same),
					Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else {
			// The user is loaded only on a valid submit, so the token reflects the session at that
			// moment.
			final UserSession session = new UserSession(context);
			UserModel user = session.loadUser();
			String token = user.getToken();
			String userName = user.getUserName();
			request.changePassword(oldPassword, newPassword, token);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null) {
			// Clears the callback on the request when the activity is destroyed.
			request.setCallback(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is set on each resume so onPause ends the same page that was started.
		pageName = getResources().getString(R.string.text_changepwd_page);
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}
