package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Serves the address list and the two row actions of AddressListActivity, told apart by url: the
 * list fills the screen; a default-address or delete reply marks the data changed and reloads the
 * list.
 */
class AddressListResponseCallback implements ResultCallback {
    final AddressListActivity activity;

    AddressListResponseCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            if (url.equals(ApiConstants.URL_ADDRESS_LIST)) {
                activity.handleListResult((String) result);
                return;
            }
            ApiNewResult actionResult = JsonUtils.fromJson((String) result, ApiNewResult.class);
            if (actionResult.isSuccess()) {
                activity.dataChanged = 1;
                activity.requestAddressList();
            } else {
                VdsAgent.showToast(Toast.makeText(activity.context, actionResult.getMessage(), Toast.LENGTH_SHORT));
                activity.handleErrorMessage(actionResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
