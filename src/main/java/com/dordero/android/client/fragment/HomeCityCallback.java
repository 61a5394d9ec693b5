/*
 * Matches the device's located city and district against the region tree returned by the server.
 * It saves the matching province, city and district names and ids to preferences through
 * PrefsHelper. Nothing is saved when the server result is unsuccessful, and a failed request is
 * only logged.
 */
package com.dordero.android.client.fragment;

import java.util.List;

import com.dordero.android.client.bean.AddressResult;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.bean.LocationInfo;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.PrefsHelper;

class HomeCityCallback implements ResultCallback {
    final HomeFragment homeFragment;

     HomeCityCallback( HomeFragment homeFragment ) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {

        if ( success ) {

            // There is no try here, so a null result or a null parse result throws out of
            // onResult.
            AddressResult addrResult = JsonUtils.fromJson( result.toString(),
                    AddressResult.class );
            if ( addrResult.isSuccess() ) {
                List<CityModel> cities = addrResult.getData();
                PrefsHelper helper = new PrefsHelper(homeFragment.context);
                // 定位时的市、区含有的名称
                String location_city = LocationInfo.getCity();
                String location_area = LocationInfo.getDistrict();
                // The tree has three levels: provinces, their cities and each city's districts. A
                // city matches when the located city text contains its region name; there is no
                // break, so with several matches the last one visited overwrites the stored keys.
                for ( CityModel sheng : cities ) {
                    for ( CityModel shi : sheng.getChilds() ) {
                        if ( location_city.contains( shi.getRegionName() ) ) {
                            helper.put("city_name", shi.getRegionName());
                            helper.put("city_id", shi.getId());
                            helper.put("province_name", sheng.getRegionName());
                            helper.put("province_id", sheng.getId());
                            // 已经确定城市，遍历城市内的区
                            for ( CityModel area : shi.getChilds() ) {
                                // Districts are searched only inside a matched city, and the last
                                // containing match wins. With no match, the previously stored
                                // district keys are kept.
                                if ( location_area.contains( area.getRegionName() ) ) {
                                    helper.put("district_name", area.getRegionName());
                                    helper.put("district_id", area.getId());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Logger.log( HomeFragment.TAG, "get city info fail." );
        }

    }

}
