// Stand-in for the xiaoneng chat SDK's device helper (not served): the device's id.
package cn.xiaoneng.q;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceId(Context context, String fallback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : fallback;
    }
}
