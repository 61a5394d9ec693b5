/*
 * Web view screen for community pages, built on the shared web view activity. A reused instance
 * loads the URL from a new intent's "webpage_url" extra and rebuilds the web view. Back closes the
 * screen only while the loaded URL contains the user-circle page string. When the launching intent
 * sets isShowPencil, the header also gets an edit button that opens a story click listener.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dordero.android.client.R;
import com.dordero.android.client.net.CircleWebViewClient;
import com.dordero.android.client.net.FileChooserChromeClient;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 社区活动
 * 
 */
public class CircleActivity extends HWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private static final String TAG = CircleActivity.class.getSimpleName();

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		Logger.d(TAG, "onNewIntent");
		// With a non-null intent, refresh on restart is turned off and the new URL replaces the
		// old one. initWebView still runs for a null intent.
		if (intent != null) {
			setRefreshOnRestart(false);
			setUrl(intent.getStringExtra("webpage_url"));
		}

		initWebView();
	}

	public static final String EXTRA_SHOW_PENCIL = "isShowPencil";

	private boolean showPencil = false;

	@Override
	protected void onParamsReady() {
		super.onParamsReady();
		// Read from the launching intent. Without the extra it stays false, and no pencil button
		// is added.
		showPencil = getIntent()
				.getBooleanExtra(EXTRA_SHOW_PENCIL, false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Restores the refresh-on-restart setting that onNewIntent may have turned off.
		resetRefreshOnRestart();
	}

	@Override
	protected void onPageStarted(String url) {
		super.onPageStarted(url);
		// Both sides are lower-cased, so the match ignores case.
		if (url.toLowerCase().contains(
				getString(R.string.page_user_circle).toLowerCase())) {
			setBackClose(true);
		} else {
			setBackClose(false);
		}
	}

	@Override
	protected void setupWebClients() {
		// Both clients share the activity's handler.
		setWebViewClient(new CircleWebViewClient(this, handler));

		setWebChromeClient(new FileChooserChromeClient(this, handler));

	}

	@Override
	protected void setupHeaderButtons() {
		super.setupHeaderButtons();
		// The pencil shows only when the caller asked for it (the circle tab does).
		if (showPencil) {
			initParams();
		}
	}

	public void initParams() {
		addHeaderButton(R.drawable.ic_edit_circle,
				new CircleStoryClickListener(this));
	}

	public void initViews() {
		showHeaderButtons();
	}

}
