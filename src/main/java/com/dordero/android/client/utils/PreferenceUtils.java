/*
 * Stores chat and notification settings in the private SharedPreferences file named by
 * PREFERENCE_NAME through one shared instance. getInstance must run before any setter, because it
 * assigns the static editor each setter writes through. Setters commit at once, and getters read
 * straight from the preferences with defaults of empty string, zero or true.
 */
package com.dordero.android.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	
	/**
	 * 保存在手机里面的文件名
	 */
	public static final String PREFERENCE_NAME = "saveInfo";
	/**
	 * Static, and set only by the single constructor call.
	 */
	private static SharedPreferences mSharedPreferences;
	private static PreferenceUtils mPreferenceUtils;
	/**
	 * Replaced with a fresh editor on every getInstance call; setters use whichever one was made
	 * last.
	 */
	private static SharedPreferences.Editor editor;

	/**
	 * Key names for the stored values; renaming one orphans any value already saved under the old
	 * name.
	 */
	private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
	private String SHARED_KEY_SETTING_PUSH = "shared_key_setting_push";

	private String TO_CHAT_USERNAME = "to_chat_username";
	private String CHAT_LAST_TIME = "chat_last_time";
	private String LAST_LOGIN_USER_HX = "last_login_user_hx";
	private String VERSION_CHECK_TIME = "version_check_time";
	private PreferenceUtils(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	/**
	 * Creates the instance only on the first call, so later contexts are ignored and the first
	 * context's preferences file stays in use.
	 */
	public static PreferenceUtils getInstance(Context cxt) {
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new PreferenceUtils(cxt);
		}
		editor = mSharedPreferences.edit();
		return mPreferenceUtils;
	}
	
	public void setChatLastTime(String chatLastTime) {
		editor.putString(CHAT_LAST_TIME, chatLastTime);
		// commit writes synchronously, and its boolean success result is ignored here.
		editor.commit();
	}
	
	public String getChatLastTime() {
		return mSharedPreferences.getString(CHAT_LAST_TIME, "");
	}
	
	public void setVersionCheckTime(long versionCheckTime) {
		editor.putLong(VERSION_CHECK_TIME, versionCheckTime);
		editor.commit();
	}
	
	public long getVersionCheckTime() {
		// Zero means no check time has been saved yet.
		return mSharedPreferences.getLong(VERSION_CHECK_TIME, 0);
	}
	
	
	public void setLastLoginuserHx(String lastLoginuser) {
		editor.putString(LAST_LOGIN_USER_HX, lastLoginuser);
		editor.commit();
	}
	
	public String getLastLoginuserHx() {
		return mSharedPreferences.getString(LAST_LOGIN_USER_HX, "");
	}
	
	public void setToChatUsername(String toChatUsername) {
		editor.putString(TO_CHAT_USERNAME, toChatUsername);
		editor.commit();
	}
	
	public String getToChatUsername() {
		return mSharedPreferences.getString(TO_CHAT_USERNAME, "");
	}

	public void setSettingMsgNotification(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
		editor.commit();
	}

	/**
	 * Every setting switch defaults to true, so with nothing saved, notification, push, sound,
	 * vibrate and speaker all read as on.
	 */
	public boolean getSettingMsgNotification() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION,
				true);
	}
	
	public void setSettingPush(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_PUSH, paramBoolean);
		editor.commit();
	}

	public boolean getSettingPush() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_PUSH,
				true);
	}

	public void setSettingMsgSound(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean);
		editor.commit();
	}

	public boolean getSettingMsgSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	public void setSettingMsgVibrate(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean);
		editor.commit();
	}

	public boolean getSettingMsgVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	public void setSettingMsgSpeaker(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean);
		editor.commit();
	}

	public boolean getSettingMsgSpeaker() {
		return mSharedPreferences
				.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);

	}

}
