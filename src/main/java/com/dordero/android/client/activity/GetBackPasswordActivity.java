/*
 * Lets a user reset a forgotten password by phone. A tap on the code button checks the phone
 * number and asks ApiService to send a captcha. A tap on submit checks the phone, the code and
 * both password fields, then asks ApiService to reset the password. onCreate finds the views,
 * shows the back button and routes the four clickable views to onClick, which dispatches by view
 * id. Replies go to two callback objects built with this activity, and onDestroy detaches them
 * from the requests, while onResume and onPause report the page to the Umeng analytics agent.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.TimeButton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetBackPasswordActivity extends BaseActivity implements
	    View.OnClickListener{

	/**
	 * Set by onClick before sendVerifyCode and by submitReset. sendVerifyCode sends this field,
	 * which onClick sets to the same trimmed text it passes in.
	 */
	private String phone;
	/**
	 * Flipped by toggleNewPasswordVisibility; false means the field is masked.
	 */
	private boolean newPasswordVisible = false;
	private boolean confirmPasswordVisible = false;
	/**
	 * Read in onResume and reused in onPause, so the start and end events carry the same name.
	 */
	private String pageName;

	private Button submitButton;
	private EditText phoneEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private ImageView showNewPasswordIcon;
	private ImageView showConfirmPasswordIcon;
	TimeButton codeButton;
	EditText codeEdit;

	private String newPassword;
	private String confirmPassword;
	private String verifyCode;

	/**
	 * Kept in fields so onDestroy can detach their callbacks; each send or submit replaces the
	 * previous request object.
	 */
	private ApiService codeRequest;
	private ApiService resetRequest;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_back_password);
		context = this;
		// Views must be found before bindClickListeners sets listeners on them, or those calls
		// would hit null fields.
		initViews();
		initTitle();
		bindClickListeners();
	}

	public void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_reset_mobile);
		codeEdit = (EditText) findViewById(R.id.et_reset_verification_code);
		codeButton = (TimeButton) findViewById(R.id.btn_get_confirm_content);
		newPasswordEdit = (EditText) findViewById(R.id.et_reset_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_reset_affirm_new_password);
		showNewPasswordIcon = (ImageView) findViewById(R.id.im_see_new_password);
		showConfirmPasswordIcon = (ImageView) findViewById(R.id.im_see_affirm_new_password);
		submitButton = (Button) findViewById(R.id.btn_get_back_password);
	}

	public void initTitle() {
		getProfileHeader().showDefaultBackButton();
	}

	public void bindClickListeners() {
		codeButton.setOnClickListener(this);
		showNewPasswordIcon.setOnClickListener(this);
		showConfirmPasswordIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Dispatches by view id; the code button trims the phone text first, e.g. " 13800000000 "
	 * becomes "13800000000".
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_get_confirm_content:
			phone = phoneEdit.getText().toString().trim();
			sendVerifyCode(phone);
			break;
		case R.id.im_see_new_password:
			toggleNewPasswordVisibility();
			break;
		case R.id.im_see_affirm_new_password:
			toggleConfirmPasswordVisibility();
			break;
		case R.id.btn_get_back_password:
			submitReset();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends only when the number passes isValidPhone; otherwise it shows a toast and makes no
	 * request. Each valid call builds a new ApiService with codeListener, so the reply goes to the
	 * code callback.
	 */
	public void sendVerifyCode(String phone){
		if(isValidPhone(phone)){
			codeRequest = new ApiService(context, codeListener, false);
			codeRequest.setShowLoading(false);
			codeRequest.sendCaptcha(this.phone);
		}else{
			Toast toast = Toast.makeText(context,
					context.getString(R.string.text_input_right_password), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	/**
	 * Checks run in a fixed order and only the first problem is reported: empty phone, malformed
	 * phone, empty code, empty new password, empty confirmation. Fields are trimmed first, so a
	 * password made only of spaces counts as empty.
	 */
	public void submitReset(){
		phone = phoneEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		verifyCode = codeEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast toast = Toast.makeText(context,
					context.getString(R.string.text_hint_regist_username), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else if (!isValidPhone(phone)) {
			Toast toast = Toast.makeText(context,
					context.getString(R.string.text_input_right_password), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast toast = Toast.makeText(context,
					context.getString(R.string.text_input_confirm_code), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else if (TextUtils.isEmpty(newPassword)) {
			Toast toast = Toast.makeText(context,
					context.getString(R.string.text_input_password), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else if (TextUtils.isEmpty(confirmPassword)) {
			Toast toast = Toast.makeText(context,
					context.getString(R.string.text_input_password_again), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else {
			// When both passwords are filled but differ, e.g. "abc123" and "abc124", the mismatch
			// toast shows and the check below fails, so no request is sent.
			if (!newPassword.equals(confirmPassword)){
				Toast toast = Toast.makeText(context,
						context.getString(R.string.text_input_password_not_yizhi), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
			// The request goes out only when every earlier check holds and the two passwords match
			// exactly (case-sensitive equals).
			if(isValidPhone(phone) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(newPassword) &&
					newPassword.equals(confirmPassword)){
				// Built with true, unlike the code request, which passes false and also turns
				// showLoading off.
				resetRequest = new ApiService(context, resetListener, true);
				resetRequest.resetPassword(phone, newPassword, verifyCode);
			}
		}
	}
	
	/**
	 * Matches the whole string against a 1 followed by exactly ten digits, 11 digits in all.
	 * "13800000000" passes, while "1380000000" (10 digits) and "23800000000" fail. The pattern is
	 * compiled on every call.
	 */
	public boolean isValidPhone(String phone) {
		String regex = "1[0-9]{10}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Flips the flag, swaps the eye icon and switches between masked text and visible-password
	 * input. It then puts the cursor back at the end of the text after the type change; any
	 * exception from setSelection is printed and ignored.
	 */
	public void toggleNewPasswordVisibility() {
		if (newPasswordVisible) {
			newPasswordVisible = false;
			showNewPasswordIcon.setImageResource(R.drawable.ic_preview_w);
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			try {
				newPasswordEdit.setSelection(newPasswordEdit.getText().length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			newPasswordVisible = true;
			showNewPasswordIcon.setImageResource(R.drawable.ic_preview);
			newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			try {
				newPasswordEdit.setSelection(newPasswordEdit.getText().length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same toggle as toggleNewPasswordVisibility, applied to the confirmation field with its own
	 * flag and icon.
	 */
	public void toggleConfirmPasswordVisibility() {
		if (confirmPasswordVisible) {
			confirmPasswordVisible = false;
			showConfirmPasswordIcon.setImageResource(R.drawable.ic_preview_w);
			confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			try {
				confirmPasswordEdit.setSelection(confirmPasswordEdit.getText()
						.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			confirmPasswordVisible = true;
			showConfirmPasswordIcon.setImageResource(R.drawable.ic_preview);
			confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			try {
				confirmPasswordEdit.setSelection(confirmPasswordEdit.getText()
						.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both callbacks
	 * exist by the time a request is built with them.
	 */
	ResultCallback codeListener = new GetBackPasswordCodeCallback(this);
	ResultCallback resetListener = new GetBackPasswordResetCallback(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the callbacks from any request made, so a reply that arrives after destruction
		// is not passed to callbacks built with this activity. The null checks cover requests that
		// were never made.
		if(codeRequest != null){
			codeRequest.setCallback(null);
		}
		if(resetRequest != null){
			resetRequest.setCallback(null);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resolved on each resume. onPause depends on it being set here, which the lifecycle
		// ensures because onPause always follows onResume.
		pageName = getResources().getString(
				R.string.text_findpwd_page);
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
