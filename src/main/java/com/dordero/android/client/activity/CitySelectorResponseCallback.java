/*
 * Receives the region tree that CitySelectorActivity asked for. As read here, the tree is
 * provinces whose children are cities. The districts under each city are left for the selection
 * listeners. On success it replaces cityList, rebuilds the flat name list and the sorted items,
 * hands them to the adapter, then re-runs updateCurrentCity.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.AddressResult;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.widgets.cityselector.CityComparator;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Collections;

/**
 * Fills the city selector from the region tree: every city of every province goes into the
 * letter-indexed list, and the located city is matched again now that the tree is known.
 */
class CitySelectorResponseCallback implements ResultCallback {
    final CitySelectorActivity activity;

    CitySelectorResponseCallback(CitySelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            AddressResult addressResult = JsonUtils.fromJson((String) result, AddressResult.class);
            if (addressResult.isSuccess()) {
                // Stored before the adapter update, so tap listeners that return early while
                // cityList is null start working.
                activity.cityList = addressResult.getData();
                // Cleared first so a repeated reply doesn't list every city twice.
                activity.cityNames.clear();
                for (CityModel province : activity.cityList) {
                    for (CityModel city : province.getChilds()) {
                        activity.cityNames.add(city.getRegionName());
                    }
                }
                activity.cityItems = activity.buildCityList(activity.cityNames.toArray(new String[0]));
                // Sorted with CityComparator before the adapter receives it, so rows appear in the
                // comparator's order.
                Collections.sort(activity.cityItems, new CityComparator());
                activity.cityAdapter.setCities(activity.cityItems);
                // Runs last, because the located city can only be matched down to a district once
                // the tree is stored.
                activity.updateCurrentCity();
            } else {
                VdsAgent.showToast(Toast.makeText(activity.context, addressResult.getMessage(), Toast.LENGTH_SHORT));
                activity.handleErrorMessage(addressResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
