/*
 * Collects a name plus a phone number or email on a form, checks them, and submits them through
 * ApiService.updateAddress together with the product and region values this screen received in its
 * Intent. initViews reads the Intent extras and builds apiService with the callback field, so it
 * has to run in onCreate before any click can arrive. onClick on the submit button runs the checks
 * in a fixed order and sends the request only when every one passes, with the reply going to the
 * NoticeSubmitCallback created with this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseFragmentActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.ClearEditText;
import com.dordero.android.client.util.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Class Name: ProductDetailNoticeActivity
 * Class Description: 暂无配送地址表单提交页面
 */
public class ProductDetailNoticeActivity extends BaseFragmentActivity {

    private Button submitButton;
    private ApiService apiService;

    ClearEditText emailInput;
    ClearEditText nameInput;
    ClearEditText phoneInput;

    /**
     * These are the extra keys read in initViews; they must match the keys used by whatever starts
     * this screen with the product and region values.
     */
    private String productIdKey = "productId";
    private String regionIdKey = "regionId";
    private String provinceKey = "province";
    private String cityKey = "city";
    private String regionKey = "region";

    /**
     * The empty defaults last only until initViews, where getStringExtra overwrites each one and
     * yields null for any extra the Intent lacks.
     */
    private String productId = "";
    private String regionId = "";
    private String province = "";
    private String city = "";
    private String region = "";

    Context context;

    /**
     * Created during construction with this activity, before onCreate runs, and handed to the
     * ApiService built in initViews so submit results come back through it.
     */
    ResultCallback callback = new NoticeSubmitCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_notice);
        // context must be set before initViews, which passes it to the ApiService constructor and
        // uses it for toasts later.
        this.context = this;

        initViews();

    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        nameInput = (ClearEditText) findViewById(R.id.notice_name_tv);
        phoneInput = (ClearEditText) findViewById(R.id.notice_phone_tv);
        emailInput = (ClearEditText) findViewById(R.id.notice_email_tv);

        submitButton = (Button) findViewById(R.id.notice_sub_btn);
        submitButton.setOnClickListener(this);

        getProfileHeader().showDefaultBackButton();

        Intent intent = getIntent();
        productId = intent.getStringExtra(productIdKey);
        regionId = intent.getStringExtra(regionIdKey);
        province = intent.getStringExtra(provinceKey);
        city = intent.getStringExtra(cityKey);
        region = intent.getStringExtra(regionKey);

        apiService = new ApiService(context, callback, true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        switch (v.getId()) {
            case R.id.notice_sub_btn:
                // Each input is trimmed, so an entry made only of spaces counts as empty in the
                // checks below.
                String name = nameInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String email = emailInput.getText().toString().trim();

                // Only the first failing check shows a toast: name is required, then at least one
                // of phone or email, then each contact value that was given must be valid; for
                // example name "Li", an empty phone and a valid email skip the phone check and go
                // straight to submit.
                if (TextUtils.isEmpty(name)) {
                    VdsAgent.showToast(Toast.makeText(context, context.getResources().getText(R.string.text_name_input_error_null), Toast.LENGTH_SHORT));
                } else if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                    VdsAgent.showToast(Toast.makeText(context, context.getResources().getText(R.string.text_email_or_phone), Toast.LENGTH_SHORT));
                } else if (!TextUtils.isEmpty(phone) && !CommonUtils.isMobileNumber(phone)) {
                    VdsAgent.showToast(Toast.makeText(context, context.getResources().getText(R.string.text_mobile_input_error), Toast.LENGTH_SHORT));
                } else if (!TextUtils.isEmpty(email) && !CommonUtils.isEmail(email)) {
                    VdsAgent.showToast(Toast.makeText(context, context.getResources().getText(R.string.text_email_error), Toast.LENGTH_SHORT));
                } else {
                    //提交请求
                    apiService.updateAddress(productId, name, phone, email, province, city, region, regionId);
                }
                break;
        }
    }

    private static boolean containsText(String text, String part) {
        return text.contains(part);
    }

}
