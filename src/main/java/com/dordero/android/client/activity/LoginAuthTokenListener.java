/*
 * Receives the authorization result of a social login. It immediately requests the platform's
 * profile through the share API with the activity's authListener. For codes 4 and 7 it also stores
 * token data from the authorization map into the activity. Errors and cancellations show a toast.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 获取用户授权信息回调
 *
 */
class LoginAuthTokenListener implements UMAuthListener {

    LoginAuthTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
        activity.shareApi.getPlatformInfo(activity,media, activity.authListener);

        // Code 6 takes nothing from this map. Code 4 sets openId from uid and nickname from
        // access_token, and code 7 sets only nickname from access_token.
        if(!activity.platformCode.equals("6")){
            if(activity.platformCode.equals("4")){
                activity.openId = map.get("uid");
                activity.nickname = map.get("access_token");
            }else if(activity.platformCode.equals("7")){
                activity.nickname = map.get("access_token");
            }
    }
        Logger.log(activity.TAG, map.toString());
    }

    @Override
    public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
        Toast toast = Toast.makeText(activity.getApplicationContext(),activity.context.getResources().getText(R.string.text_login_authorize_fail), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int i) {
        // Cancellation shows the authorization-cancelled text through VdsAgent rather than calling
        // show().
        Toast toast = Toast.makeText(activity.getApplicationContext(),activity.context.getResources().getText(R.string.text_login_authorize_cancel), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
           toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
