/*
 * Checks the city picker. The @Before method waits until the city data has loaded, and each test
 * picks a city. A hot-city grid pick stores province, city and district ids in preferences and
 * returns the name with CITY_RESULT_CODE. A letter-list pick returns that row's name, and the
 * header's left control closes the screen with result code 0.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitySelectorActivityTest {

    private CitySelectorActivity activity;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(CitySelectorActivity.class);
        // Both the list and its items must exist before any click, because item clicks read them.
        Screens.idleUntil(() -> activity.cityList != null && !activity.cityItems.isEmpty());
    }

    @Test
    public void aHotCityIsStoredWithItsFirstDistrictAndReturned() {
        GridView hot = activity.findViewById(R.id.gv_cityselector_hotcities);
        // Grid position 0 is the first hot city, which the expected values below take to be 北京市.
        hot.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(CitySelectorActivity.CITY_RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("北京市", shadowOf(activity).getResultIntent().getStringExtra("city_name"));
        PrefsHelper prefs = new PrefsHelper(activity);
        // These ids are read back from the same preferences through PrefsHelper, and 0 is the
        // default if nothing was stored.
        assertEquals(716, prefs.get("city_id", 0));
        assertEquals(2, prefs.get("province_id", 0));
        assertEquals(944, prefs.get("district_id", 0));
    }

    @Test
    public void aCityOfTheLetterListIsReturnedAndCloseLeavesWithoutOne() {
        ListView list = activity.findViewById(R.id.lv_cityselector);
        String name = activity.cityItems.get(0).getName();
        // List position 1 is expected to return cityItems index 0, so the list's first row is not
        // that city.
        list.performItemClick(null, 1, 1);
        assertEquals(name, shadowOf(activity).getResultIntent().getStringExtra("city_name"));

        CitySelectorActivity again = Robolectric.setupActivity(CitySelectorActivity.class);
        again.findViewById(R.id.tv_profile_header_left).performClick();
        assertTrue(again.isFinishing());
        // A fresh picker is used so that the close path is checked without a prior pick; 0 means
        // no result was set.
        assertEquals(0, shadowOf(again).getResultCode());
    }
}
