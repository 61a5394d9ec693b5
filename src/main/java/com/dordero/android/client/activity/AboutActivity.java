/*
 * Shows the about screen. On creation it builds a version label from a string resource and the
 * installed package's version name, shows it in a text view, and sets a click handler on the share
 * text. onResume stores the page name and starts MobclickAgent page tracking, and onPause ends
 * tracking with that same stored name, so the two calls always pair.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

public class AboutActivity extends BaseActivity {
	
	Context context;
	private String pageName = null;
	Activity activity;
	private TextView versionView, shareView;
	private String versionPrefix, versionName;
	
	UMShareListener shareListener = new AboutShareListener(this);
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_about);
		
		context = this;	
		activity = this;
		
		// Must run before initViews, which puts versionName into the view.
		loadVersionInfo();
		initViews();
	}

	private void initViews() {
		getProfileHeader().showDefaultBackButton();
		
		shareView = (TextView) findViewById(R.id.tv_about_share);
		versionView = (TextView) findViewById(R.id.tv_about_version);
		versionView.setText(versionName);
		
		shareView.setOnClickListener(new AboutShareClickListener(this));
	}

	/**
	 * Appends the installed package's versionName to the localized prefix text and stores the
	 * result in versionName, which initViews then puts on screen.
	 */
	private void loadVersionInfo(){
		versionPrefix = getString(R.string.text_about_current_version_name);
		versionName = getPackageInfo(AboutActivity.this).versionName;
		
		versionName = versionPrefix + versionName;
	}
	
 	/**
 	 * Asks PackageManager about this app's own package. Any exception is printed and null is
 	 * returned instead of being thrown.
 	 */
 	private PackageInfo getPackageInfo(Context context) {
		PackageInfo info = null;
        try { 
        	PackageManager packageManager = context.getPackageManager();
            info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);      
        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return info;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	// ================= run in ui thread.
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// pageName is set here and read again by onPause, so the start and end calls report the
		// same page.
		pageName = this.getResources().getString(R.string.text_aboutus_page);
		MobclickAgent.onPageStart(pageName); // 手动统计页面。
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {	
		super.onPause();
		
		MobclickAgent.onPageEnd(pageName); // 手动统计页面。
	    MobclickAgent.onPause(this);
	}
	
}
