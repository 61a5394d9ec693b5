/*
 * Shows the user agreement, a bundled HTML file, in a WebView under a thin indeterminate progress
 * bar. UserAgreementWebViewClient is given the activity, and showProgress and hideProgress are
 * public so the bar can be switched on and off. Page start and end are reported to the analytics
 * library in onResume and onPause.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.widgets.materialprogressbar.IndeterminateHorizontalProgressDrawable;
import com.dordero.android.client.widgets.materialprogressbar.MaterialProgressBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议Activity
 */
public class UserAgreementActivity extends BaseActivity {

    /**
     * Points into the app's assets, so the page loads without the network.
     */
    private static String AGREEMENT_URL = "file:///android_asset/haier_user_aggrement.html";
    private Context context;
    private MaterialProgressBar progressBar;
    private WebView webView;
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_aggrement);

        context = this;
        initViews();
        initWebView();
        onWebPageLoaded();
    }

    public void initViews() {
        webView = (WebView) findViewById(R.id.webview_user_aggrement_content);
        progressBar = (MaterialProgressBar) findViewById(R.id.mp_progress_bar);
        // The bar gets an indeterminate horizontal drawable because page progress is not measured.
        progressBar.setIndeterminateDrawable(new IndeterminateHorizontalProgressDrawable(context));
    }

    public void initWebView() {

        getProfileHeader().showDefaultBackButton();

        webView.loadUrl(AGREEMENT_URL);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UserAgreementWebViewClient(this));
    }

    public void onWebPageLoaded() {

    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageName is set here before onPageStart, so onPause ends the same page name that was
        // started.
        pageName = getResources().getString(R.string.text_useragreement_page);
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
