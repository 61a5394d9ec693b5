// Stand-in for the xiaoneng chat SDK's logger (not served): writes to the Android log; also
// answers whether the SDK is ready (checkStatus).
package cn.xiaoneng.q;

import android.util.Log;

import cn.xiaoneng.core.SdkCore;

public final class Logger {

    private static final String TAG = "XNSDK";

    /** Error code when the chat SDK has not been set up. */
    static final int NOT_INITIALISED = 601;

    private Logger() {
    }

    /** 0 when the SDK has been set up, else an error code. */
    public static int checkStatus(boolean ex) {
        return SdkCore.getInstance().context != null ? 0 : NOT_INITIALISED;
    }

    public static void e(String... parts) {
        Log.e(TAG, join(parts));
    }

    public static void error(String... parts) {
        Log.e(TAG, join(parts));
    }

    public static void warn(String... parts) {
        Log.w(TAG, join(parts));
    }

    public static void info(String... parts) {
        Log.i(TAG, join(parts));
    }

    public static void debug(String... parts) {
        if (SdkCore.getInstance().debugMode) {
            Log.d(TAG, join(parts));
        }
    }

    private static String join(String[] parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
