package com.dordero.android.client.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dordero.android.client.bean.CityModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * A hot city is chosen like a city of the list: it is looked up by name in the region tree, its
 * first district is taken, and the choice is returned. Before the tree has loaded the tap does
 * nothing.
 */
class CitySelectorItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectorActivity activity;

    CitySelectorItemClickListener(CitySelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (activity.cityList == null) {
            return;
        }
        String cityName = activity.hotCities.get(position).cityName;
        for (CityModel province : activity.cityList) {
            for (CityModel city : province.getChilds()) {
                if (city.getRegionName().equals(cityName) && city.getChilds().size() > 0) {
                    activity.selectedCity.cityName = city.getRegionName();
                    activity.selectedCity.cityId = city.getId();
                    activity.selectedCity.provinceId = province.getId();
                    activity.selectedCity.provinceName = province.getRegionName();
                    activity.selectedCity.districtName = city.getChilds().get(0).getRegionName();
                    activity.selectedCity.districtId = city.getChilds().get(0).getId();
                    activity.returnSelectedCity();
                    return;
                }
            }
        }
    }
}
