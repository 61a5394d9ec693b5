/*
 * Shows a full-screen splash and runs SplashStartTask one second after onCreate. onDestroy cancels
 * the task if the screen goes away first.
 */
package com.dordero.android.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @title 启动页
 * @describe 启动页面
 * @category com.dordero.android.client.activity
 */
public class SplashActivity extends BaseActivity {

    private String pageName;

    private Handler startHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        startHandler = new Handler();
        // This delayed task is the only work posted to startHandler, which onDestroy clears.
        startHandler.postDelayed(new SplashStartTask(this), 1000L); // 延迟1秒跳转
    }

    @Override
    protected void onResume() {
        super.onResume();
		pageName = getResources().getString(R.string.text_splash_page);
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops everything queued on this handler, so the delayed
        // task does not run after the activity is destroyed.
        if (startHandler != null) {
            startHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
