/*
 * Reads connectivity state from the system ConnectivityManager to tell whether any network, or
 * Wi-Fi specifically, is usable, and to label the active connection. The two check methods inspect
 * the active network first and fall back to the per-type network they care about. Any exception is
 * logged through AppException and reported as false, while getNetType has no such guard.
 */
package com.dordero.android.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dordero.android.client.AppException;

/**
 * @description 网络工具类
 */
public class NetWorkUtils {

	/**
	 * 判断网络状态是否正常
	 */
	public static boolean checkNetWork(Context context) {
		// A network counts only if it is both available and connected; either the active network
		// or the mobile network passing is enough to reach the final true.
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			NetworkInfo mobileInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkinfo == null || !networkinfo.isAvailable()
					|| !networkinfo.isConnected()) {
				if (mobileInfo == null || !mobileInfo.isAvailable()
						|| !mobileInfo.isConnected()) {
					return false;
				}
			}
		} catch (Exception e) {
			// Errors such as a missing service yield false after the exception is passed to
			// AppException with this class name.
			AppException.printErrorLog(e, context, NetWorkUtils.class.getName());
			return false;
		}
		return true;
	}

	/**
	 * 判断当前网络状态
	 */
	public static boolean checkWifiNetWork(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			NetworkInfo wifiInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// True when the active network is a connected Wi-Fi one; else the Wi-Fi network's own
			// state decides.
			if (networkinfo == null || networkinfo.getType() != ConnectivityManager.TYPE_WIFI || !networkinfo.isAvailable()
					|| !networkinfo.isConnected()) {
				if (wifiInfo == null || !wifiInfo.isAvailable()
						|| !wifiInfo.isConnected()) {
					return false;
				}
			}
		} catch (Exception e) {
			AppException.printErrorLog(e, context, NetWorkUtils.class.getName());
			return false;
		}
		return true;
	}

	/**
	 * 获取联网类型
	 * 
	 * @param context
	 */
	public static String getNetType(Context context) {
		// Starts empty, so a missing active network returns an empty string.
		String netType = "";
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

		NetworkInfo info = connectMgr.getActiveNetworkInfo(); // 获取网络的连接情况
		if (info != null) {
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) { // 判断WIFI网
				netType = "WIFI";

			} else if (nType == ConnectivityManager.TYPE_MOBILE) { // 判断移动网络
				int nSubType = info.getSubtype(); // 获取移动网络子类型
				// Every listed subtype sets the empty string, and unlisted ones skip the switch,
				// so only Wi-Fi produces a non-empty result.
				switch (nSubType) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netType = ""; // 电信的2G
					break;

				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = ""; // 移动的2G
					break;

				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					netType = ""; // 电信的3G
					break;

				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					netType = "";
					break;

				case TelephonyManager.NETWORK_TYPE_GPRS:
					netType = "";
					break;

				case TelephonyManager.NETWORK_TYPE_HSDPA:
					netType = ""; // HSDPA
					break;

				case TelephonyManager.NETWORK_TYPE_HSPA:
					netType = ""; // HSPA
					break;

				case TelephonyManager.NETWORK_TYPE_HSUPA:
					netType = ""; // HSUPA
					break;

				case TelephonyManager.NETWORK_TYPE_UMTS:
					netType = ""; // UMTS
					break;
				}

			}
		}
		return netType;
	}

}
