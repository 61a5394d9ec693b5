/*
 * Network callback that parses the province list into an AddressResult and stores it on the
 * fragment. When its data holds at least one entry, the list becomes fragment.cities and is shown
 * through a new CityAdapter on the list view. Any exception while parsing or binding prints a
 * stack trace and shows a short toast with the data-error string.
 */
package com.dordero.android.client.fragment;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.CityAdapter;
import com.dordero.android.client.bean.AddressResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

class ProvinceDataResponseListener implements ResultCallback {

    final ProvinceSelectFragment fragment;

    ProvinceDataResponseListener(ProvinceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean status, String tag, Object result) {
        String content = (String) result;
        try {
            fragment.addressResult = JsonUtils.fromJson(content, AddressResult.class);
            // An empty data list leaves the previous adapter and cities as they were. A null data
            // field throws here and ends in the catch below.
            if (null != fragment.addressResult && fragment.addressResult.data.size() > 0) {
                fragment.cities = fragment.addressResult.data;
                fragment.cityAdapter = new CityAdapter(fragment.getContext(), fragment.cities);
                fragment.listView.setAdapter(fragment.cityAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // LENGTH_SHORT with the analytical-data error string tells the user the reply could
            // not be read.
            Toast toast = Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.text_analytical_data_anomalies), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
