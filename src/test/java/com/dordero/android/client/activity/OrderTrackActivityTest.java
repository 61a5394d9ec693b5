/*
 * One Robolectric test opens the tracking of a fixed order, passing an address time, and checks
 * what the screen lists. Both product groups must be present and expanded, the first product's
 * first step must mention the submitted order, and the order number must be shown.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderTrackActivityTest {

    @Test
    public void eachProductShowsItsStepsExpanded() {
        Accounts.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTrackActivity.class)
                .putExtra("orderSn", "202611200001").putExtra("addrTime", "2026-11-20 10:40:00");
        OrderTrackActivity activity = Robolectric.buildActivity(OrderTrackActivity.class, intent).setup().get();
        // A non-null adapter is taken as the sign that the tracking data has loaded.
        Screens.idleUntil(() -> activity.trackAdapter != null);

        assertEquals(2, activity.groupTitles.size());
        // Both groups are expected to be expanded without any click.
        assertTrue(activity.trackList.isGroupExpanded(0) && activity.trackList.isGroupExpanded(1));
        assertTrue(activity.childTracks.get(0).toString(), activity.childTracks.get(0).get(0).contains("订单已提交"));
        assertTrue(activity.snText.getText().toString().contains("202611200001"));
    }
}
