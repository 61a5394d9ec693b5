/*
 * Applies the server's reply to a profile edit or an avatar upload in MyInfoActivity, chosen by
 * methodName. The reply's data object is parsed into a UserModel. For UPDATE_USER_INFO the
 * nickname, gender and birthday are written to preferences. For UPLOAD_AVATAR the avatar file id
 * is stored, read back through UserSession and bound to the avatar image. A reply with success
 * false shows its message and calls handleErrorMessage, any exception shows a generic
 * unknown-error text, and a failed request shows a network error.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;
import org.xutils.x;

class MyInfoCallback implements ResultCallback {

    final MyInfoActivity activity;

    MyInfoCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        UserModel userModel = null;
        if (isSuccess) {
            String authResult = (String) resultData;
            try {
                // The reply is read as raw JSON, with success, data and message looked up by key,
                // so a missing key throws JSONException into the catch below.
                JSONObject json = new JSONObject(authResult);
                boolean success = json.getBoolean("success");
                if (success) {
                    String data = json.getString("data");
                    userModel = JsonUtils.fromJson(data, UserModel.class);

                    // Any other method name still parses the user model but stores nothing and
                    // shows no message.
                    if (methodName.equals(ApiConstants.UPDATE_USER_INFO)) {

                        // Each put builds a new PrefsHelper over the same context, and the three
                        // keys take the values the server returned.
                        new PrefsHelper(activity.context).put("nickName", userModel.getNickName());
                        new PrefsHelper(activity.context).put("gender", userModel.getGender());
                        new PrefsHelper(activity.context).put("birthday", userModel.getBirthday());

                        Toast toast = Toast.makeText(activity.context, activity.context.getResources().getString(R.string.text_info_change_success), Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    } else if (methodName.equals(ApiConstants.UPLOAD_AVATAR)) {

                        new PrefsHelper(activity.context).put("avatarImageFileId", userModel.getAvatarImageFileId());

                        // The id is read back through UserSession rather than taken from
                        // userModel, so the bound image depends on loadUser seeing the preference
                        // written just above.
                        activity.avatarFileId = new UserSession(activity.context).loadUser().getAvatarImageFileId();
                        x.image().bind(activity.avatarImage, activity.avatarFileId, activity.avatarOptions);

                        Toast toast = Toast.makeText(activity.context, activity.context.getString(R.string.text_heade_change_success), Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    }

                } else {
                    String message = json.getString("message");
                    Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    activity.handleErrorMessage(message);
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(activity.context, activity.context.getResources().getString(R.string.text_accur_unknown_message),
                        Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(activity.context, activity.context.getResources().getString(R.string.network_net_error), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
