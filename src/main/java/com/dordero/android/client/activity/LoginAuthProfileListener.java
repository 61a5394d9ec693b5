/*
 * Receives the third-party profile result during social login and finishes the platform login. It
 * records the platform code as the last-used login method and copies identity fields from the
 * profile map into the activity, depending on the code. It then calls loginByPlatform with the
 * activity's fields. Fields not set here keep whatever the activity already held, such as values
 * written by LoginAuthTokenListener. Errors and cancellations only show a toast.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.PrefsHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 获取用户个人信息回调
 *
 */
class LoginAuthProfileListener implements UMAuthListener {

    LoginAuthProfileListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
        // A null map or an empty platform code ends the flow with no login request and no message.
        if (map == null||activity.platformCode.isEmpty()) {
            return;
        }

        new PrefsHelper(activity.context).put("loginPlatfrom", activity.platformCode);//该项是用来标记最后一次使用的登录方式

        // Each code reads different map keys. For code 4, only unionId and avatarUrl are set here.
        // An unrecognised code sets nothing and still logs in with the existing fields.
        if (activity.platformCode.equals("6")) {
            activity.openId = map.get("uid");
            activity.unionId = map.get("screen_name");
            activity.nickname = map.get("access_token");
            activity.avatarUrl = map.get("profile_image_url");
        } else if (activity.platformCode.equals("4")) {
            activity.unionId = map.get("screen_name");
            activity.avatarUrl = map.get("profile_image_url");
        } else if (activity.platformCode.equals("7")) {
            activity.openId = map.get("unionid");
            activity.unionId = map.get("nickname");
            activity.avatarUrl = map.get("headimgurl");
        }

        activity.loginApi.loginByPlatform(activity.openId, activity.unionId, activity.platformCode, activity.nickname, activity.avatarUrl);
        // The whole profile map is written to the log under the activity's tag.
        Logger.log(activity.TAG, map.toString());
    }

    @Override
    public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
		Toast toast = Toast.makeText(activity.getApplicationContext(),activity.context.getResources().getText(R.string.text_login_authorize_fail),
				Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
        	toast.show();
        } else {
        	VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int i) {
        Toast toast = Toast.makeText(activity.getApplicationContext(),activity.context.getResources().getText(R.string.text_login_authorize_cancel),
                Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
        	toast.show();
        } else {
        	VdsAgent.showToast(toast);
        }
    }
}
