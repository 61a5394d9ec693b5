/*
 * Starts Home under Robolectric and feeds two GPS fixes straight to a listener built on the
 * LocationHelper singleton. A fix without address fields must leave the city label as it was, and
 * a fix with them must set the label to its city and store its district in LocationInfo.
 * LocationInfo keeps this state statically, so the test clears its success flag at the end.
 */
package com.dordero.android.client.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.bean.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home starts locating; the location stand-in finds no address here (no geocoder data), so the fixes are handed to
 * the helper's listener as the stand-in would hand them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void homeShowsTheLocatedCityAndIgnoresAFixWithoutOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView city = main.findViewById(R.id.tv_select_location);
        // The label text before any fix, so a fix that is ignored can be told from one that
        // changed it.
        String before = city.getText().toString();
        LocationHelper.AppLocationListener listener = new LocationHelper.AppLocationListener(LocationHelper.getInstance());

        // The last four arguments are the address, province, city and district (compare the second
        // fix), all null here.
        listener.onReceiveLocation(new BDLocation("2026-01-01 10:00:00", BDLocation.TypeGpsLocation, 32.06, 118.79, 30f,
                null, null, null, null));
        // Runs anything the listener posted to the main thread, so that an update it queued would
        // already show when the label is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, city.getText().toString());

        listener.onReceiveLocation(new BDLocation("2026-01-01 10:00:00", BDLocation.TypeGpsLocation, 32.06, 118.79, 30f,
                "南京市玄武区", "江苏省", "南京市", "玄武区"));
        // The label changes only after the main thread has handled the fix, so the test waits for
        // it before asserting.
        Screens.idleUntil(() -> "南京市".contentEquals(city.getText()));
        assertEquals("南京市", city.getText().toString());
        assertEquals("玄武区", LocationInfo.getDistrict());
        // Leaves the static success flag false, so no later code sees this test's fix as a real
        // location.
        LocationInfo.setIsLocationSucc(false);
    }
}
