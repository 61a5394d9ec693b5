/*
 * Handles the server's reply to an address save for AddressEditActivity. A parsed reply marked
 * successful ends the activity with RESULT_OK. A rejected reply shows the server message and
 * passes it to handleErrorMessage. A failed request shows the network error text, and parse errors
 * are only printed.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

class AddressEditCallback implements ResultCallback {

    final AddressEditActivity activity;

    AddressEditCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        // Reset on every reply, so the form can be submitted again after a failure too.
        activity.operating = 0;
        if (isSuccess) {

            String authResult = (String) resultData;
            try {
                ApiNewResult resultBean = JsonUtils.fromJson(authResult, ApiNewResult.class);
                if (resultBean.isSuccess()) {
                    Intent intent = new Intent();
                    // The result carries no extras, so RESULT_OK alone reports that the save went
                    // through.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    Toast toast = Toast.makeText(activity.context, resultBean.getMessage(), Toast.LENGTH_SHORT);
                    // makeText returns a Toast, so this test sends display to VdsAgent.showToast
                    // instead of calling show directly.
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    activity.handleErrorMessage(resultBean.getMessage());
                }
            } catch (Exception e) {
                // A malformed reply only prints the trace, and the user sees no message.
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
