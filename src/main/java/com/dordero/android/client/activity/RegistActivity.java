/*
 * Handles the registration form: mobile number, SMS code, password and the agreement box. onClick
 * sends taps to three actions. One validates the number and asks for a captcha, one opens the
 * agreement page, and one checks all fields before sending the registration. Both requests share
 * responseListener. onDestroy detaches it from whichever requests were made. onResume and onPause
 * bracket the analytics page tracking with the same pageName.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册: mobile number, SMS code and password. The register button is enabled only while the
 * agreement box is checked (RegistCheckedChangeListener); RegistResponseCallback saves the new
 * user and returns it as "result".
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private EditText mobileInput;
    private EditText passwordInput;
    EditText confirmInput;
    CheckBox agreeCheck;
    Button registButton;

    private ApiService codeRequest;
    private ApiService registRequest;
    private String pageName;

    /**
     * This one callback instance is given to both the captcha request and the register request.
     */
    ResultCallback responseListener = new RegistResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        context = this;
        mobileInput = (EditText) findViewById(R.id.et_regist_mobile);
        confirmInput = (EditText) findViewById(R.id.et_regist_confirm_code);
        passwordInput = (EditText) findViewById(R.id.et_regist_password);
        agreeCheck = (CheckBox) findViewById(R.id.cb_regist_agree);
        registButton = (Button) findViewById(R.id.btn_regist);
        getProfileHeader().showDefaultBackButton();
        findViewById(R.id.btn_regist_get_code).setOnClickListener(this);
        findViewById(R.id.tv_regist_agreement).setOnClickListener(this);
        registButton.setOnClickListener(this);
        agreeCheck.setOnCheckedChangeListener(new RegistCheckedChangeListener(this));
        // The checked-change listener fires only on later changes, so the button's starting state
        // is synced here. Without this, it would keep the layout's enabled state until the first
        // toggle.
        registButton.setEnabled(agreeCheck.isChecked());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The trimmed number is read before the switch because the code and register branches both
        // validate it.
        String mobile = mobileInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_regist_get_code:
                if (!CommonUtils.isMobileNumber(mobile)) {
                    showToast(getString(R.string.text_input_right_password));
                    break;
                }
                // Each tap builds a new ApiService, and the field keeps only the latest one. That
                // is the one onDestroy later detaches.
                codeRequest = new ApiService(context, responseListener, false);
                codeRequest.requestCaptchaForMobile(mobile);
                break;
            case R.id.tv_regist_agreement:
                startActivity(new Intent(context, UserAgreementActivity.class));
                break;
            case R.id.btn_regist:
                String code = confirmInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // The checks run in order: number format, then a non-empty code, then a trimmed
                // password of at least 6 characters. The first failure shows its toast and sends
                // nothing. For example, "  12345 " trims to length 5 and is rejected.
                if (!CommonUtils.isMobileNumber(mobile)) {
                    showToast(getString(R.string.text_input_right_password));
                } else if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.text_input_confirm_code));
                } else if (password.length() < 6) {
                    showToast(getString(R.string.text_input_password));
                } else {
                    registRequest = new ApiService(context, responseListener, true);
                    registRequest.registerAccount(mobile, password, code);
                }
                break;
            default:
                break;
        }
    }

    private void showToast(String text) {
        VdsAgent.showToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is null until its button has led to a send, so each is checked separately.
        if (codeRequest != null) {
            codeRequest.setCallback(null);
        }
        if (registRequest != null) {
            registRequest.setCallback(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageName is set here and read in onPause. onPause always follows onResume, so it is set
        // by then.
        pageName = getResources().getString(R.string.text_regist_page);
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
