/*
 * Handles the login API reply. On success it marks internal-staff logins in preferences and
 * registers the user id and name with the chat SDK. It then saves the user JSON in the session and
 * returns it to the caller before closing the login screen. A server failure toasts the server
 * message, and any parse or other exception toasts a data error.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

import cn.xiaoneng.chat.ChatSdk;

class LoginNetListener implements ResultCallback {

    LoginNetListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public void onResult(boolean success, String tag, Object result) {
        // The success flag is not consulted: whatever result holds is parsed, and anything that
        // isn't a JSON object ends in the catch branch.
        String data = (String) result;
        try {
            JSONObject json = new JSONObject(data);
            if (json.getBoolean("success")) {
            	// An internal login is recognised by the request tag containing the
            	// interal_auth_login string resource.
            	if(tag.contains(activity.getString(R.string.interal_auth_login))){
            		//标记用户为内部员工
            		new PrefsHelper(activity.context).put("LoginPlatform", true);
            	}
                String userInfo = json.getString("data");
                JSONObject userObj = new JSONObject(userInfo);
                // Missing mid or userName keys throw JSONException, which lands in the catch
                // branch before anything is saved.
                String mid = userObj.getString("mid");
                String userName = userObj.getString("userName");

                ChatSdk.getInstance().setUserInfo(mid, userName, 0);

                // The same data string is saved to the session and returned under the result
                // extra.
                new UserSession(activity.context).saveUser(userInfo);
                Intent i = new Intent();
                i.putExtra("result", userInfo);
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
            } else {
                String msg = json.getString("message");
                Toast toast = Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                	toast.show();
                } else {
                	VdsAgent.showToast(toast);
                }
            }
        } catch (Exception e) {
        	Toast toast = Toast.makeText(activity.context, activity.context.getResources().getText(R.string.text_analytical_data_anomalies),
                    Toast.LENGTH_SHORT);
        	if (!(toast instanceof Toast)) {
        		toast.show();
        	} else {
        		VdsAgent.showToast(toast);
        	}
            e.printStackTrace();
        }
    }
};
