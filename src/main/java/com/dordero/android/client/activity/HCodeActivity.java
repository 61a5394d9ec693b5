/*
 * Takes an H code typed by the user and sends it for checking together with the session token,
 * plus the product list and region id passed in the starting intent. The server result goes to a
 * callback built with this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName HCodeActivity
 * @Description H码校验界面
 */
public class HCodeActivity extends BaseActivity {
    
    Context context;
    
    private ApiService request; // H码校验请求
    
    private Button submitButton; // 提交验证码按钮
    
    private EditText codeEdit; // 验证码输入框
    
    private UserModel user;
    
    /**
     * Comes from the intent's "regionId" extra, and is 0 when the extra is absent.
     */
    private int regionId;
    
    private String token = "";
    
    /**
     * Starts as an empty list, but initData replaces it with the intent's "productList" extra,
     * which may be null.
     */
    private List<PageInfoResult.ProductList> productList = new ArrayList<PageInfoResult.ProductList>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_h_code);
        initViews();
        initData();
    }
    
    private void initViews() {
        codeEdit = (EditText) findViewById(R.id.edit_h_password);
        submitButton = (Button) findViewById(R.id.btn_h_code_sub);
        // The activity itself handles the submit click; its onClick also passes the view to the
        // base class's onClick.
        submitButton.setOnClickListener(this);
    }
    
    private void initData() {
        productList = (List<PageInfoResult.ProductList>) getIntent().getSerializableExtra("productList");
        regionId = getIntent().getIntExtra("regionId", 0);
        getProfileHeader().showDefaultBackButton();
        user = new UserSession(context).loadUser();
        token = user.getToken();
    }
    
    ResultCallback resultListener = new HCodeResultCallback(this);
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The code is trimmed, so input made only of spaces counts as empty and is rejected below.
        String hcode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(hcode)) {
            VdsAgent.showToast(Toast.makeText(context, "H 码不能为空", Toast.LENGTH_SHORT));// 验证码不为空显示Toast提示
        } else {
            // Every valid tap builds a new ApiService and sends a separate check request.
            request = new ApiService(context, resultListener, true);
            request.checkCoupon(token, hcode, productList, regionId);
        }
    }
}
