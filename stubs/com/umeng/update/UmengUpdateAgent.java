// Stand-in for Umeng update's UmengUpdateAgent (update service, not served): a plain update
// check. There is no update server, so a check answers "no update" (or "no wifi" when limited to
// wifi and none is connected) on the main thread.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

    static final int STATUS_NO_UPDATE = 1;
    static final int STATUS_NO_WIFI = 2;

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** A popup shows only an update, which this stand-in never has. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        final UmengUpdateListener target = listener;
        if (target == null) {
            return;
        }
        final int status = updateOnlyWifi && !wifiConnected(context) ? STATUS_NO_WIFI : STATUS_NO_UPDATE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(status, null);
            }
        });
    }

    /** Only reached for status 0, which this stand-in never gives: nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static boolean wifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
