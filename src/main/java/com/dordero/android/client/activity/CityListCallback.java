/*
 * Handles the city-list response for the address picker on ProductDetailNativeActivity. A
 * successful body is parsed as an AddressResult, and its cities are cached on the application
 * instance and passed to initRegionData. A server-side failure toasts the server's message, and a
 * network failure toasts a connection error and logs it.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.bean.AddressResult;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

class CityListCallback implements ResultCallback {
    final ProductDetailNativeActivity activity;

    CityListCallback(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object response) {
        if (success) {
            // addressPickerState returns to 0 before any parsing, so a body that reports failure
            // still clears it; the network-failure branch resets it as well.
            this.activity.addressPickerState = 0;
            AddressResult result = JsonUtils.fromJson(response.toString(), AddressResult.class);
            if (result.isSuccess()) {
                List<CityModel> cities = result.getData();
                HaierStoreApplication.getInstance().cityList = cities;
                this.activity.initRegionData(cities);
            } else {
                ToastUtil.showToast(this.activity.activityContext, result.getMessage());
            }
        } else {
            this.activity.addressPickerState = 0;
            Toast toast = Toast.makeText(this.activity.activityContext, this.activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT);
            if ((toast instanceof Toast)) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
            Logger.error("ProductDetailNativeActivity", "get city info fail.");
        }
    }
}
