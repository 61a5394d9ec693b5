/*
 * Handles both registration replies, told apart by actionId. A successful register call saves the
 * returned user data in UserSession and hands it back to the caller with RESULT_OK. A successful
 * send-code call moves focus to the code input and confirms with a toast. A server refusal shows
 * the server's message, and any exception, including malformed JSON, shows a generic error toast.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

class RegistResponseCallback implements ResultCallback {
    final RegistActivity activity;

    RegistResponseCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onResult(boolean succeed, String actionId, Object result) {
        // succeed is not checked. Any result that is not valid JSON makes the parse throw into the
        // catch.
        String json = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getBoolean and getString throw JSONException when a key is missing, which also lands
            // in the catch.
            if (jsonObject.getBoolean("success")) {
                if (actionId.equals(ApiConstants.registApi)) {
                    String data = jsonObject.getString("data");
                    UserSession session = new UserSession(this.activity.context);
                    session.saveUser(data);
                    Intent intent = new Intent();
                    intent.putExtra("result", data);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    // The raw data string is stored in the session and returned under the result
                    // extra before the activity finishes.
                    this.activity.finish();
                } else if (actionId.equals(ApiConstants.sendCodeApi)) {
                    // The code field is made focusable first, because requestFocus cannot move
                    // focus to a view that is not focusable.
                    this.activity.confirmInput.setFocusable(true);
                    this.activity.confirmInput.setFocusableInTouchMode(true);
                    this.activity.confirmInput.requestFocus();
                    Toast toast = Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.text_confirm_code_already_send), Toast.LENGTH_SHORT);
                    // For any Toast this check is false, so display goes through
                    // VdsAgent.showToast. The same pattern repeats below.
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            } else {
                // The server's own message is shown unchanged.
                String message = jsonObject.getString("message");
                Toast toast = Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.text_accur_unknown_message), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            e.printStackTrace();
        }
    }
}
