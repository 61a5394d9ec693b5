package com.dordero.android.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dordero.android.client.utils.DeviceUuidFactory;

/**
 * Facts about the device and the installed app.
 */
public class DeviceUtils {

    public static final int NETWORK_NONE = -1;

    /** The user-agent suffix the web pages see: app name, version and system. */
    public static String getAgentInfo(Context context) {
        return "dordero/" + getAppVersionName(context) + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The id of the district the user chose (the city selector stores it). */
    public static String getAreaCode(Context context) {
        return String.valueOf(new PrefsHelper(context).get("district_id", 944));
    }

    public static String getDeviceId(Context context) {
        return DeviceUuidFactory.getDeviceID(context);
    }

    /** The device's id, the one share statistics send as the device's mark. */
    public static String getDeviceInfo(Context context) {
        return getDeviceId(context);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or NETWORK_NONE. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? NETWORK_NONE : info.getType();
    }

    public static int getSavedInt(Context context, String key) {
        return (Integer) new PrefsHelper(context).get(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        new PrefsHelper(context).put(key, value);
    }
}
