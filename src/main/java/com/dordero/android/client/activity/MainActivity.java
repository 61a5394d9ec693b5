/*
 * Hosts the app's bottom navigation: a FragmentTabHost with five tabs built from parallel arrays
 * of fragment classes, icons and titles, where each tab's tag is its localized title. onCreate
 * runs the first-launch check before super.onCreate; that check may reset the stored login and
 * open the guide screen. It then builds the titles and tabs and starts an update check and a token
 * refresh. onTabChanged intercepts two tags: the circle tab opens a web activity and the cart tab
 * requires login, and both fall back to currentTab, the last tab the user was allowed onto. A
 * double back press within two seconds exits, and the update dialogs pass their button work to
 * listener objects that are given this activity.
 */
package com.dordero.android.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.VersionUpdateResult;
import com.dordero.android.client.fragment.CategoryFragment;
import com.dordero.android.client.fragment.CircleFragment;
import com.dordero.android.client.fragment.HomeFragment;
import com.dordero.android.client.fragment.MyFragment;
import com.dordero.android.client.fragment.ShoppingCartFragment;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.ActivityStack;
import com.dordero.android.client.util.DeviceUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 主页面，用于创建导航栏
 */
public class MainActivity extends BaseActivity implements
		TabHost.OnTabChangeListener
{

	private static final String TAG = MainActivity.class.getSimpleName();

	public FragmentTabHost tabHost;

	private LayoutInflater inflater;

	/**
	 * Index i of tabFragments, tabIcons and tabTitles describes the same tab, so the three arrays
	 * must keep the same order and length; setupTabs loops over tabFragments.length.
	 */
	private Class[] tabFragments = { HomeFragment.class,
			CategoryFragment.class, CircleFragment.class,
			ShoppingCartFragment.class, MyFragment.class };

	private int[] tabIcons = { R.drawable.ic_tabhost_main_home,
			R.drawable.ic_tabhost_main_category,
			R.drawable.ic_tabhost_main_circle,
			R.drawable.ic_tabhost_main_shopping_cart,
			R.drawable.ic_tabhost_main_my };

	private String[] tabTitles;
	/**
	 * Tag of the last tab the user was allowed to stay on; onTabChanged switches back to it when
	 * the circle or cart tab is redirected away. It starts as the home title.
	 */
	private String currentTab;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 新版本启动的时候清空Session并打开引导页.
		handleFirstLaunch();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Titles must exist before setupTabs, which uses them both as tab tags and as labels.
		initTabTitles();
		setupTabs();
		checkVersion();
	}

	/**
	 * Set the tab titles.
	 */
	private void initTabTitles()
	{
		tabTitles = new String[] { getString(R.string.text_main_home),
				getString(R.string.text_main_category),
				getString(R.string.text_main_circle),
				getString(R.string.text_main_shoppingcart),
				getString(R.string.text_main_mine) };
		currentTab = getString(R.string.text_main_home);
	}

	/**
	 * 处理初次加载. 版本号变化后，清除登录信息并保存新版本号
	 */
	private void handleFirstLaunch()
	{
		// Only a strictly higher current code counts as a new version; an equal or lower code, as
		// with the same build or a downgrade, leaves session and token untouched.
		int lastVersionCode = DeviceUtils.getSavedInt(this, "version_code");
		int currentCode = DeviceUtils.getAppVersionCode(this);
		// 当代码版本高于之前版本时，则运行GuideTourActivity
		if (currentCode > lastVersionCode)
		{

			// 清除session
			new UserSession(this).clearUser();
			// 清除apitoken。
			new PrefsHelper(this).put("api_token", "");
			Intent intent = new Intent(this, GuideTourActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			// Saved last, so the reset and guide happen once per upgrade; without this save every
			// launch would clear the login again.
			DeviceUtils.saveInt(this, "version_code", currentCode);
		}

	}

	/**
	 * 设置导航栏选项卡
	 */
	private void setupTabs()
	{
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Fragments of the selected tab are attached inside flyt_main_content, and setup must run
		// before any addTab.
		tabHost.setup(this, getSupportFragmentManager(), R.id.flyt_main_content);
		tabHost.getTabWidget().setDividerDrawable(null);
		int count = tabFragments.length;
		for (int i = 0; i < count; i++)
		{

			// Tab tags are the localized titles, which is why onTabChanged and onNewIntent compare
			// against getString of the same resources.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
					.setIndicator(createTabView(i));

			tabHost.addTab(tabSpec, tabFragments[i], null);
		}

		// Registered after all tabs are added, so making the first tab current during addTab does
		// not reach onTabChanged.
		tabHost.setOnTabChangedListener(this);
	}

	private ApiService versionRequest;
	ResultCallback resultListener = new MainTabbarResponseListener(this);
	ResultCallback versionCheckListener = new VersionUpdateResponseListener(
			this);

	private void checkVersion()
	{
		versionRequest = new ApiService(this, versionCheckListener, false);
		String brand = "andriod";
		// The integer version code is sent as text, e.g. code 12 goes out as "12"; the answer
		// arrives at versionCheckListener.
		String version = String.valueOf(DeviceUtils.getAppVersionCode(this));
		versionRequest.checkAppUpdate(brand, version);

		// 每次启动后需刷新token
		UserSession session = new UserSession(this);
		// Runs on each onCreate, after handleFirstLaunch may have emptied the stored token.
		session.refreshApiToken();
	}

	/**
	 * 创建选项卡view
	 *
	 * @param position
	 *            选项卡的位置
	 * @return view
	 */
	private View createTabView(int position)
	{
		View view = inflater.inflate(R.layout.item_tabhost_main, null);

		// set icons
		Drawable top = getResources().getDrawable(tabIcons[position]);
		// setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon would
		// have zero size and not be drawn.
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		TextView name = (TextView) view.findViewById(R.id.tv_item_tabhost_name);
		name.setCompoundDrawables(null, top, null, null);
		name.setText(tabTitles[position]);
		return view;
	}

	@Override
	public void onTabChanged(String tabId)
	{

		Logger.log(getClass().getName(), tabId);
		// Only the circle and cart tags are intercepted; any other tab simply becomes currentTab.
		if (tabId.equals(getString(R.string.text_main_circle)))
		{

			Intent intent = new Intent(this, CircleActivity.class);
			UserSession session = new UserSession(this);
			// 跳转到圈子事件时，传递userCode
			String userCode = "";
			// A logged-out user gets an empty userCode, so the URL ends in "?userCode="; a user
			// with mid 42 gets "?userCode=42".
			if (session.loadUser() == null)
			{
				userCode = "";
			} else
			{
				userCode = session.loadUser().getMid() + "";
			}
			intent.putExtra("webpage_url",
					ApiConstants.CIRCLE_URL + "?userCode=" + userCode);
			intent.putExtra("title", getString(R.string.text_circle_title));
			intent.putExtra("isBackClose", true);
			intent.putExtra("isShowPencil", true);
			startActivity(intent);

			// resume the previous checked tab
			tabHost.setCurrentTabByTag(currentTab);

		} else if (tabId.equals(getString(R.string.text_main_shoppingcart)))
		{
			UserSession session = new UserSession(this);
			// Only a logged-in user may stay on the cart tab. Otherwise the login screen opens and
			// the host switches back to currentTab, which calls onTabChanged again with that tag
			// and just reassigns it.
			if (session.loadUser() == null)
			{
				// 未登录，转到用户登录界面
				Intent it = new Intent();
				it.setClass(this, LoginActivity.class);
				startActivity(it);
				// resume the previous checked tab
				tabHost.setCurrentTabByTag(currentTab);
			} else
			{
				currentTab = tabId;
			}
		} else
		{
			currentTab = tabId;
		}
	}

	// record the time of the last press on back button.
	long lastBackPressTime = 0;

	@Override
	public void onBackPressed()
	{
		// uptimeMillis is not affected by clock changes. A press within 2000 ms of the previous
		// one exits: presses at 10000 and 11500 give diff 1500 and exit, while the first press
		// compares against 0 and normally only shows the tip.
		long currentTime = SystemClock.uptimeMillis();
		long diff = currentTime - lastBackPressTime;
		if (diff < 2000)
		{
			// Stop all the job.
			MobclickAgent.onKillProcess(this);
			ActivityStack.getInstance().exitApp();
		} else
		{
			ToastUtil.showToast(MainActivity.this,
					getText(R.string.text_main_exit_tip));
		}
		// Updated on every press, including one that only shows the tip, so the window always
		// starts at the latest press.
		lastBackPressTime = currentTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(TAG, "onActivityResult");
		// So we put the activity result to fragments.
		for (Fragment r : getSupportFragmentManager().getFragments())
		{
			try
			{
				r.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}// end for
	}

	/**
	 * Without the super call nothing, including fragment state, is written to outState, so a
	 * recreated activity builds its tabs fresh in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// do nothing.
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent)
	{
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		if (intent != null)
		{
			this.setIntent(intent);
		}
		// Any new intent returns the user to home. onTabChanged is called directly first, so
		// currentTab becomes home even when the host is already on home and fires no change.
		onTabChanged(getString(R.string.text_main_home));
		tabHost.setCurrentTabByTag(getString(R.string.text_main_home));
	}

	VersionUpdateResult.DataBean versionData;

	private boolean hasUpdate = false;

	/**
	 * 显示是否更新弹窗
	 *
	 * @param venersonName
	 *            版本名称
	 */
	void showForceUpdateDialog(String venersonName)
	{
		LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_version_update_dialog, null); // 获得dialog布局文件
		AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
		// show() comes before setContentView and the size changes because AlertDialog installs its
		// own content when first shown, which would replace a view set earlier.
		dialog.show();
		dialog.setContentView(ll);
		Window window = dialog.getWindow();
		Display d = getWindowManager().getDefaultDisplay();
		// Sizes come from the display: on a 1920x1080 screen the dialog is 576 px high and 864 px
		// wide.
		WindowManager.LayoutParams params = window.getAttributes();
		// set the dialog height and width
		params.height = (int) (d.getHeight() * 0.3);
		params.width = (int) (d.getWidth() * 0.8);
		// 设置灰度为暗色的程度
		params.dimAmount = 0.3f;
		window.setAttributes(params);
		// Back press and outside taps can't close it; with the delay button and its spacer hidden,
		// the update button is the only control left.
		dialog.setCancelable(false);

		TextView textMessage = (TextView) ll.findViewById(R.id.dialog_text_message);
		Button updateNow = (Button) ll.findViewById(R.id.must_update);
		Button delayUpdate = (Button) ll.findViewById(R.id.not_update);
		View delayView = ll.findViewById(R.id.view_height);
		delayView.setVisibility(View.GONE);
		textMessage.setText(venersonName);
		delayUpdate.setVisibility(View.GONE);
		MainPrimaryClickListener primaryClickListener = new MainPrimaryClickListener(
				MainActivity.this);
		updateNow.setOnClickListener(primaryClickListener);
	}

	/**
	 * 描述：显示有新版本提示框
	 *
	 * @param venersonName
	 */
	void showOptionalUpdateDialog(String venersonName)
	{

		LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_version_update_dialog, null); // 获得dialog布局文件
		AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
		dialog.show();
		dialog.setContentView(ll);
		Window window = dialog.getWindow();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		// set the dialog height and width
		params.height = (int) (d.getHeight() * 0.3);
		params.width = (int) (d.getWidth() * 0.8);
		// 设置灰度为暗色的程度
		params.dimAmount = 0.3f;
		window.setAttributes(params);
		dialog.setCancelable(false);

		TextView textMessage = (TextView) ll.findViewById(R.id.dialog_text_message);
		Button updateNow = (Button) ll.findViewById(R.id.must_update);
		Button delayUpdate = (Button) ll.findViewById(R.id.not_update);
		textMessage.setText(venersonName);
		MainSecondaryClickListener secondClickListener = new MainSecondaryClickListener(
				MainActivity.this);
		updateNow.setOnClickListener(secondClickListener);
		// Unlike the forced dialog both buttons stay visible, and the delay listener is handed the
		// dialog itself as well as the activity.
		delayUpdate.setOnClickListener(new MainShareCountDialogClickListener(
				this, dialog));
	}

	/**
	 * 下载应用
	 */
	protected void downloadUpdate()
	{
		final ProgressDialog pd = new ProgressDialog(this);
		// The user can't dismiss the progress dialog; besides this method, only
		// UpgradeDownloadThread holds a reference to it.
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		VdsAgent.showDialog(pd);

		new UpgradeDownloadThread(this, pd).start();
	}

	/**
	 * 检测完成并下载新版本之后自动安装
	 *
	 * @param apkFile
	 *            apk文件
	 */
	protected void installApk(File apkFile)
	{
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resume and pause are reported to the analytics agent in matching pairs.
		MobclickAgent.onResume(MainActivity.this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(MainActivity.this);
	}
}
