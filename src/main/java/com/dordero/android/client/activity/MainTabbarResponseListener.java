/*
 * Parses the tab bar reply into TabbarItems and calls isSuccess on it. Any exception, including a
 * parse failure, is caught and its stack trace is printed.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.bean.TabbarItems;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;

class MainTabbarResponseListener implements ResultCallback {

    MainTabbarResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onResult(boolean success, String tag, Object result) {
        // The transport success flag is not checked before the result is cast and parsed.
        String data = (String) result;
        try {
            TabbarItems tabbarItems = JsonUtils.fromJson(data, TabbarItems.class);
            tabbarItems.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
