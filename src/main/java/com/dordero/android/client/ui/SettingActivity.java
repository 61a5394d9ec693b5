/*
 * Shows and changes the chat notification, sound, vibration and push preferences, clears a cache
 * file on the SD directory and logs the user out. onCreate fetches the chat SDK's options,
 * initView binds the views and paints each switch from values stored through PreferenceUtils, and
 * initEvent routes the clickable rows and buttons to onClick. Each switch is drawn as a pair of
 * images, one shown and one hidden. onClick reads which image is visible to learn the current
 * state, flips the pair, applies the new value to the SDK (chat options or PushManager) and writes
 * it back to preferences, so the next launch repaints the same state.
 */
package com.dordero.android.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.dordero.android.client.util.ActivityStack;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.R;
import com.dordero.android.client.utils.FileUtil;
import com.dordero.android.client.utils.PreferenceUtils;
import com.dordero.android.client.utils.SDUtil;
import com.igexin.sdk.PushManager;

import java.io.File;

/**
 * Acts as its own click listener, so one switch on the view id handles every control registered in
 * initEvent.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Rows the user taps to toggle each option; the sound and vibrate rows are set to GONE
	 * whenever notifications are off.
	 */
	private RelativeLayout rl_switch_notification;
	private RelativeLayout rl_switch_sound;
	private RelativeLayout rl_switch_vibrate;
	private Button btnClearCache;
	/**
	 * Divider lines that are hidden and shown together with the sound and vibrate rows.
	 */
	private View view_line_1;
	private View view_line_2;
	/**
	 * 此界面的返回按钮（ll : linearLayout）
	 */
	private LinearLayout llBack;
	/**
	 * Each open/close image pair represents one switch: after initView exactly one image of each
	 * pair is VISIBLE, and onClick treats the open image being VISIBLE as the option being on.
	 */
	private ImageView iv_switch_open_notification;
	private ImageView iv_switch_close_notification;
	private ImageView iv_switch_open_sound;
	private ImageView iv_switch_close_sound;
	private ImageView iv_switch_open_vibrate;
	private ImageView iv_switch_close_vibrate;
	private RelativeLayout rl_switch_push;
	private ImageView iv_switch_open_push;
	private ImageView iv_switch_close_push;
	private Button btn_unregist_chat;
	/**
	 * Options object taken from EMChatManager once in onCreate; each toggle mutates this same
	 * object and passes it back through setChatOptions.
	 */
	private EMChatOptions chatOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Fetched before the listeners are attached, because the notification, sound and vibrate
		// toggles all write into this object.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		initView();
		initEvent();
	}

	private void initView()
	{
		rl_switch_notification = (RelativeLayout) findViewById(R.id.rl_switch_notification);
		rl_switch_sound = (RelativeLayout) findViewById(R.id.rl_switch_sound);
		rl_switch_vibrate = (RelativeLayout) findViewById(R.id.rl_switch_vibrate);
		view_line_1 = (View) findViewById(R.id.view_line_1);
		view_line_2 = (View) findViewById(R.id.view_line_2);
		llBack = (LinearLayout) findViewById(R.id.ll_common_back);
		iv_switch_open_notification = (ImageView) findViewById(R.id.iv_switch_open_notification);
		iv_switch_close_notification = (ImageView) findViewById(R.id.iv_switch_close_notification);
		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
		iv_switch_close_sound = (ImageView) findViewById(R.id.iv_switch_close_sound);
		iv_switch_open_vibrate = (ImageView) findViewById(R.id.iv_switch_open_vibrate);
		iv_switch_close_vibrate = (ImageView) findViewById(R.id.iv_switch_close_vibrate);
		rl_switch_push = (RelativeLayout) findViewById(R.id.rl_switch_push);
		iv_switch_open_push = (ImageView) findViewById(R.id.iv_switch_open_push);
		iv_switch_close_push = (ImageView) findViewById(R.id.iv_switch_close_push);
		btn_unregist_chat = (Button) findViewById(R.id.btn_unregist_chat);
		btnClearCache = (Button) findViewById(R.id.btn_setting_clear_cache);
		// Both init methods read the fields found above, so they must run after the findViewById
		// calls.
		initHuanxinSetting();
		initGetuiSetting();
	}

	private void initGetuiSetting()
	{
		// The push switch is painted only from stored preferences, not queried from PushManager,
		// so it shows the last value onClick wrote.
		boolean settingPush = PreferenceUtils.getInstance(this).getSettingPush();
		if (settingPush)
		{
			iv_switch_open_push.setVisibility(View.VISIBLE);
			iv_switch_close_push.setVisibility(View.INVISIBLE);
		}
		else
		{
			iv_switch_open_push.setVisibility(View.INVISIBLE);
			iv_switch_close_push.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Paints the three chat switches from preferences. When notifications are off, the sound and
	 * vibrate rows and their dividers are GONE, so their stored states are still painted but stay
	 * hidden until notifications are turned back on.
	 */
	private void initHuanxinSetting()
	{
		PreferenceUtils pf = PreferenceUtils.getInstance(this);
		boolean settingMsgNotification = pf.getSettingMsgNotification();
		boolean settingMsgSound = pf.getSettingMsgSound();
		boolean settingMsgVibrate = pf.getSettingMsgVibrate();
		if (settingMsgNotification)
		{
			iv_switch_open_notification.setVisibility(View.VISIBLE);
			iv_switch_close_notification.setVisibility(View.INVISIBLE);
			rl_switch_sound.setVisibility(View.VISIBLE);
			rl_switch_vibrate.setVisibility(View.VISIBLE);
			view_line_1.setVisibility(View.VISIBLE);
			view_line_2.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_switch_open_notification.setVisibility(View.INVISIBLE);
			iv_switch_close_notification.setVisibility(View.VISIBLE);
			rl_switch_sound.setVisibility(View.GONE);
			rl_switch_vibrate.setVisibility(View.GONE);
			view_line_1.setVisibility(View.GONE);
			view_line_2.setVisibility(View.GONE);
		}
		if (settingMsgSound)
		{
			iv_switch_open_sound.setVisibility(View.VISIBLE);
			iv_switch_close_sound.setVisibility(View.INVISIBLE);
		}
		else
		{
			iv_switch_open_sound.setVisibility(View.INVISIBLE);
			iv_switch_close_sound.setVisibility(View.VISIBLE);
		}
		if (settingMsgVibrate)
		{
			iv_switch_open_vibrate.setVisibility(View.VISIBLE);
			iv_switch_close_vibrate.setVisibility(View.INVISIBLE);
		}
		else
		{
			iv_switch_open_vibrate.setVisibility(View.INVISIBLE);
			iv_switch_close_vibrate.setVisibility(View.VISIBLE);
		}
	}

	private void initEvent()
	{
		rl_switch_notification.setOnClickListener(this);
		rl_switch_sound.setOnClickListener(this);
		rl_switch_vibrate.setOnClickListener(this);
		btn_unregist_chat.setOnClickListener(this);
		llBack.setOnClickListener(this);
		rl_switch_push.setOnClickListener(this);
		btnClearCache.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each toggle case decides the current state from which image is visible rather than from
		// preferences. For example, if iv_switch_open_sound is VISIBLE, a tap hides it, shows the
		// close image, calls setNoticeBySound(false) and stores false.
		switch (v.getId())
		{
			case R.id.ll_common_back:
				finish();
				break;
			case R.id.rl_switch_notification:
				if (iv_switch_open_notification.getVisibility() == View.VISIBLE)
				{
					iv_switch_open_notification.setVisibility(View.INVISIBLE);
					iv_switch_close_notification.setVisibility(View.VISIBLE);
					// Turning notifications off collapses the dependent rows and dividers,
					// matching the layout initHuanxinSetting produces for a stored false.
					rl_switch_sound.setVisibility(View.GONE);
					rl_switch_vibrate.setVisibility(View.GONE);
					view_line_1.setVisibility(View.GONE);
					view_line_2.setVisibility(View.GONE);
					// The SDK is updated first and the preference second; both are written on each
					// tap so initHuanxinSetting paints the same state the SDK is using.
					chatOptions.setNotificationEnable(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					PreferenceUtils.getInstance(this).setSettingMsgNotification(false);
				}
				else
				{
					iv_switch_open_notification.setVisibility(View.VISIBLE);
					iv_switch_close_notification.setVisibility(View.INVISIBLE);
					rl_switch_sound.setVisibility(View.VISIBLE);
					rl_switch_vibrate.setVisibility(View.VISIBLE);
					view_line_1.setVisibility(View.VISIBLE);
					view_line_2.setVisibility(View.VISIBLE);
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					PreferenceUtils.getInstance(this).setSettingMsgNotification(true);
				}
				break;
			case R.id.rl_switch_sound:
				if (iv_switch_open_sound.getVisibility() == View.VISIBLE)
				{
					iv_switch_open_sound.setVisibility(View.INVISIBLE);
					iv_switch_close_sound.setVisibility(View.VISIBLE);
					chatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					PreferenceUtils.getInstance(this).setSettingMsgSound(false);
				}
				else
				{
					iv_switch_open_sound.setVisibility(View.VISIBLE);
					iv_switch_close_sound.setVisibility(View.INVISIBLE);
					chatOptions.setNoticeBySound(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					PreferenceUtils.getInstance(this).setSettingMsgSound(true);
				}
				break;
			case R.id.rl_switch_vibrate:
				if (iv_switch_open_vibrate.getVisibility() == View.VISIBLE)
				{
					iv_switch_open_vibrate.setVisibility(View.INVISIBLE);
					iv_switch_close_vibrate.setVisibility(View.VISIBLE);
					chatOptions.setNoticedByVibrate(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					PreferenceUtils.getInstance(this).setSettingMsgVibrate(false);
				}
				else
				{
					iv_switch_open_vibrate.setVisibility(View.VISIBLE);
					iv_switch_close_vibrate.setVisibility(View.INVISIBLE);
					chatOptions.setNoticedByVibrate(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					PreferenceUtils.getInstance(this).setSettingMsgVibrate(true);
				}
				break;
			case R.id.rl_switch_push:
				if (iv_switch_open_push.getVisibility() == View.VISIBLE)
				{
					iv_switch_open_push.setVisibility(View.INVISIBLE);
					iv_switch_close_push.setVisibility(View.VISIBLE);
					// Push is switched through PushManager directly; chatOptions is not involved
					// in this case.
					PushManager.getInstance().turnOffPush(this);
					PreferenceUtils.getInstance(this).setSettingPush(false);
				}
				else
				{
					iv_switch_open_push.setVisibility(View.VISIBLE);
					iv_switch_close_push.setVisibility(View.INVISIBLE);
					PushManager.getInstance().turnOnPush(this);
					PreferenceUtils.getInstance(this).setSettingPush(true);
				}
				break;
			case R.id.btn_setting_clear_cache:
				clearCache();
				break;
			case R.id.btn_unregist_chat:
				// Logout runs before the ActivityStack calls that close activities, ServiceActivity
				// among them.
				HaierStoreApplication.getInstance().logout();
				ActivityStack.getInstance().finishActivity();
				ActivityStack.getInstance().finishActivity(ServiceActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * 删除 SD 卡上的 HaierStore 缓存文件
	 */
	private void clearCache()
	{
		String sdDir = String.valueOf(SDUtil.getSdDir());
		File file=new File(sdDir+"/HaierStore");
		// Deletion happens only when the path exists and is a regular file; a directory or a
		// missing path is left untouched, and the success toast below is shown in every case.
		if(file.exists()&&file.isFile()){
				FileUtil.deleteFile(file);
		}
		Toast.makeText(this, R.string.clear_cache_success, Toast.LENGTH_SHORT).show();
	}

}
