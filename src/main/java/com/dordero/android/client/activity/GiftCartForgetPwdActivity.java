/*
 * Lets a logged-in user reset a password by mobile number: the user types a number, asks for an
 * SMS code, then submits that code with a new password typed twice. Both network calls go through
 * a fresh ApiService carrying the session token loaded in initData, and their results go to
 * callback objects built with this activity. onCreate must run initViews before bindListeners,
 * because the listeners are attached to the views found there. onDestroy detaches the callbacks of
 * any request still held, and onResume/onPause report the start and end of the page to the
 * analytics agent under one page name.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.ClearEditText;
import com.dordero.android.client.ui.TimeButton;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName GiftCartForgetPwdActivity
 * @Description 购物车忘记密码
 */
public class GiftCartForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mobileEdit; // 手机号
    ClearEditText codeEdit; // 验证码
    TimeButton codeButton; // 验证码按钮
    private ClearEditText newPasswordEdit; // 新密码
    private ClearEditText confirmPasswordEdit; // 确认密码
    
    private ImageView newPwdToggle; // 密码眼睛
    private ImageView confirmPwdToggle; // 密码眼睛
    private Button confirmButton; //确认提交按钮
    /**
     * Written by onClick just before sendVerifyCode, and read back from this field when the code
     * request is sent.
     */
    private String phone; // 发送的手机号
    private String code; // 短信验证码
    private String newPassword; // 新密码
    private String confirmPassword; // 确认密码
    
    /**
     * Both flags start false, matching the masked password inputs the screen opens with.
     */
    private boolean newPwdVisible = false;
    private boolean confirmPwdVisible = false;
    
    /**
     * Both requests are kept as fields so that onDestroy can clear their callbacks after the
     * screen closes.
     */
    private ApiService queryRequest; // 获取验证码请求队列
    private ApiService resetRequest; // 重置密码请求队列
    private UserModel user;
    /**
     * Stays "" until initData replaces it with the stored user's token, which every request sends.
     */
    private String token = "";
    private String pageName;
    
    Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_password);
        context = this;
        initViews();
        initData();
        bindListeners();
    }
    
    public void initViews() {
        mobileEdit = (ClearEditText) findViewById(R.id.et_reset_mobile);
        codeEdit = (ClearEditText) findViewById(R.id.et_reset_verification_code);
        codeButton = (TimeButton) findViewById(R.id.btn_get_confirm_content);
        newPasswordEdit = (ClearEditText) findViewById(R.id.et_reset_new_password);
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.et_reset_affirm_new_password);
        newPwdToggle = (ImageView) findViewById(R.id.im_see_new_password);
        confirmPwdToggle = (ImageView) findViewById(R.id.im_see_affirm_new_password);
        confirmButton = (Button) findViewById(R.id.btn_get_back_password);
        // The eye icons are hidden from the start, so the masked inputs are what the user sees.
        newPwdToggle.setVisibility(View.GONE);
        confirmPwdToggle.setVisibility(View.GONE);
    }
    
    public void initData() {
        getProfileHeader().showDefaultBackButton();
        user = new UserSession(context).loadUser();
        token = user.getToken();
    }
    
    public void bindListeners() {
        codeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before the button id is matched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.btn_get_confirm_content:
            // The trimmed number goes into the field because sendVerifyCode sends this.phone
            // rather than its own argument.
            phone = mobileEdit.getText().toString().trim();
            sendVerifyCode(phone);
            break;
        
        case R.id.btn_get_back_password:
            submitReset();
            break;
        
        default:
            break;
        }
    }
    
    /**
     * Built when the activity is constructed, so the same callback object serves every code
     * request.
     */
    ResultCallback queryListener = new GiftCartForgetPwdCodeCallback(this);
    
    /**
     * @Title sendVerifyCode
     * @Description 获取验证码
     * @param phone
     * @return void 返回类型
     */
    public void sendVerifyCode(String phone) {
        // The request is sent only when the whole number passes isValidPhone; otherwise a toast is
        // shown and nothing goes out.
        if (isValidPhone(phone)) {
            // Each tap builds a new ApiService and replaces the reference that onDestroy will
            // detach.
            queryRequest = new ApiService(context, queryListener, false);
            queryRequest.setSoftInputAdjust(false);
            queryRequest.verifyInvoiceMobile(token, this.phone);
        } else {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_right_password), Toast.LENGTH_SHORT));// 否则显示Toast提示
        }
    }
    
    ResultCallback resetListener = new GiftCartForgetPwdResetCallback(this);
    
    /**
     * @Title submitReset
     * @Description 提交重置密码
     * @return void 返回类型
     */
    public void submitReset() {
        // All four inputs are re-read and trimmed at submit time, so the phone sent is whatever is
        // in the box now, even if no code was requested.
        phone = mobileEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        
        // Checks run in order and only the first failure is shown; for example, a 10-digit number
        // with an empty code reports only the phone error, and the request is sent only when every
        // check passes.
        if (TextUtils.isEmpty(phone)) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_hint_regist_username), Toast.LENGTH_SHORT));// 手机号不为空
        } else if (!isValidPhone(phone)) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_right_password), Toast.LENGTH_SHORT));// 手机号信不对显示Toast提示
        } else if (TextUtils.isEmpty(code)) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_confirm_code), Toast.LENGTH_SHORT));// 验证码不为空显示Toast提示
        } else if (TextUtils.isEmpty(newPassword)) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_password), Toast.LENGTH_SHORT));// 密码不为空显示Toast提示
        } else if (TextUtils.isEmpty(confirmPassword)) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_password), Toast.LENGTH_SHORT));// 密码不为空显示Toast提示
        } else if (newPassword.length() < 6) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_password_length), Toast.LENGTH_SHORT));// 密码长度不能小于6位
        } else if (!newPassword.equals(confirmPassword)) {
            VdsAgent.showToast(Toast.makeText(context, context.getString(R.string.text_input_password_not_yizhi), Toast.LENGTH_SHORT));// 两次密码不一致
        } else {
            resetRequest = new ApiService(context, resetListener, true);
            resetRequest.resetPasswordByMobile(token, phone, code, newPassword, confirmPassword);
        }
    }
    
    /**
     * @Title isValidPhone
     * @Description 检查手机号码格式
     * @param phone
     *            手机号
     * @return boolean 返回类型
     */
    public boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: a 1 followed by exactly ten digits.
        // "12345678901" passes, while a 10-digit string, an 11-digit string starting with 2, or
        // one with spaces or a leading + fails.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
    
    /**
     * Switches between masked input (text class with the password variation) and visible-password
     * input, and swaps the eye icon to match the new state.
     */
    public void toggleNewPwdVisibility() {
        if (newPwdVisible) {
            newPwdVisible = false;
            newPwdToggle.setImageResource(R.drawable.ic_preview_w);
            newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);// 密码掩盖
            try {
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text; any exception is only printed.
                newPasswordEdit.setSelection(newPasswordEdit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            newPwdVisible = true;
            newPwdToggle.setImageResource(R.drawable.ic_preview);
            newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 密码可见
            try {
                newPasswordEdit.setSelection(newPasswordEdit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Same toggle as for the new password, applied to the confirmation box, its icon and its own
     * flag.
     */
    public void toggleConfirmPwdVisibility() {
        if (confirmPwdVisible) {
            confirmPwdVisible = false;
            confirmPwdToggle.setImageResource(R.drawable.ic_preview_w);
            confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);// 密码掩盖
            try {
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            confirmPwdVisible = true;
            confirmPwdToggle.setImageResource(R.drawable.ic_preview);
            confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 密码可见
            try {
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request exists only after its button has been used once, so it may still be null
        // here.
        if (queryRequest != null) {
            queryRequest.setCallback(null);
        }
        if (resetRequest != null) {
            resetRequest.setCallback(null);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The name is kept in a field so that onPause ends the same page that was started here.
        pageName = getResources().getString(R.string.text_findpwd_page);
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
