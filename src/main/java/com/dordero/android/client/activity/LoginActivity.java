/*
 * Signs the user in with a phone number or email plus password through an ApiService in login
 * mode, or through third-party OAuth with the UMeng share SDK for WeChat, QQ and Weibo. onCreate
 * first closes the screen when a stored user exists. It then finds the views, sets up the header,
 * SDK and ApiService, and registers this activity as the click listener. Password login reports to
 * LoginNetListener and OAuth to LoginAuthTokenListener, both built with this activity. The loading
 * dialog shown before OAuth is dismissed in onStop, and onResume and onPause report page views to
 * UMeng analytics.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.LoadingDialog;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    final static String TAG = LoginActivity.class.getSimpleName();
    Context context;
    private EditText usernameInput, passwordInput;
    private Button loginButton;
    private TextView forgetPasswordText;
    private ImageView weixinIcon, qqIcon, weiboIcon;

    ApiService loginApi;

    UMShareAPI shareApi = null;
    /**
     * platformCode is set by the social icon clicks in onClick.
     */
    String platformCode = "", openId = "", unionId = "", nickname = "", avatarUrl = "";

    private LoadingDialog loadingDialog;
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // finish() only schedules closing, so the rest of onCreate still builds the views and
        // listeners even when a user is already stored.
        checkLoggedIn();
        initViews();
        initData();
        bindListeners();

    }

    private void checkLoggedIn() {
        UserSession session = new UserSession(LoginActivity.this);
        UserModel user = session.loadUser();

        // Any stored user counts as logged in; its token is not looked at here.
        if (user != null) {
            finish();
        }
    }

    public void initViews() {
        usernameInput = (EditText) findViewById(R.id.et_username_content);
        passwordInput = (EditText) findViewById(R.id.et_password_content);
        loginButton = (Button) findViewById(R.id.btn_login_login);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        weixinIcon = (ImageView) findViewById(R.id.im_weixin);
        qqIcon = (ImageView) findViewById(R.id.im_qq);
        weiboIcon = (ImageView) findViewById(R.id.im_weibo);

        // The dialog is built here, after context was assigned in onCreate.
        initLoadingDialog();
    }

    public void initData() {
        ProfileHeader header = getProfileHeader();
        // This activity is passed as the header's listener, so the header's back and register
        // clicks also arrive in onClick.
        header.showBackButton(this);
        header.setRightTextRes(R.string.text_regist_content, this);

		/* 第三方登录用到 */
        shareApi = UMShareAPI.get(this);

        loginApi = new ApiService(context, responseListener, true);
        // Login mode is set on this ApiService before any login call can be made through it.
        loginApi.setLoginMode(true);
    }

    public void bindListeners() {
        forgetPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
    }

    ResultCallback responseListener = new LoginNetListener(this);

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_profile_header_left:
                finish();
                break;

            case R.id.btn_login_login:
                login();
                break;

            case R.id.tv_forget_password:
                intent.setClass(context, GetBackPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.im_weixin:
                // The code is stored before the install check, so it changes even when the app is
                // missing; the three branches use "7", "4" and "6".
                platformCode = "7";
                if (!isPlatformInstalled(SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(context, context.getResources().getText(R.string.text_app_null), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before OAuth starts; onStop dismisses it.
                    loadingDialog.show();
                    shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, shareAuthListener);
                }

                break;

            case R.id.im_qq:
                platformCode = "4";
                if (!isPlatformInstalled(SHARE_MEDIA.QQ)) {
                    Toast.makeText(context, context.getResources().getText(R.string.text_app_null), Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, shareAuthListener);
                }
                break;

            case R.id.im_weibo:
                platformCode = "6";
                if (!isPlatformInstalled(SHARE_MEDIA.SINA)) {
                    Toast.makeText(context, context.getResources().getText(R.string.text_app_null), Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, shareAuthListener);
                }
                break;

            case R.id.tv_profile_header_right:
                intent.setClass(context, RegistActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private boolean isPlatformInstalled(SHARE_MEDIA share_media) {
        return shareApi.isInstall(this, share_media);
    }

    /* 登陆 */
    public void login() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty username, username neither
        // mobile number nor email, empty password, password shorter than 6.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context, context.getResources().getText(R.string.text_mobile_input_error_null), Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isMobileNumber(username) && !CommonUtils.isEmail(username)) {
            Toast.makeText(context, context.getResources().getText(R.string.text_mobile_input_error), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, context.getResources().getText(R.string.text_password_input_error_null), Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(context, context.getResources().getText(R.string.text_password_input_error), Toast.LENGTH_SHORT).show();
        } else
            loginApi.login(username, password);
    }

    UMAuthListener authListener = new LoginAuthProfileListener(this);

    private UMAuthListener shareAuthListener = new LoginAuthTokenListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Dismissed on stop so the dialog does not stay up after the activity leaves the screen,
        // e.g. while the OAuth app is in front.
        loadingDialog.dismiss();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // The result is forwarded so the SDK can complete the authorization begun by
            // doOauthVerify; any exception is printed rather than thrown.
            shareApi.onActivityResult(requestCode, resultCode, data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginApi != null) {
            // Clears the ApiService callback when the activity is destroyed.
            loginApi.setCallback(null);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = LoadingDialog.create(context);
        // Touching outside does not close the dialog; key presses go to LoginDialogKeyListener.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new LoginDialogKeyListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageName is set here so that onPause ends the same page that was started.
        pageName = this.getResources().getString(R.string.text_login_page);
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
