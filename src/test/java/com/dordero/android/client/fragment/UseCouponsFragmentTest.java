/*
 * Checks the coupon picker of the order form using coupon data fetched from the server for the
 * demo account. couponsOfAnOrder signs in, asks for coupons of types 1 and 2, requests the order
 * page for one 1001 and returns its coupon map. Two tests pass that map to UseCouponsActivity as
 * the available extra. They then read back the result the activity sets, or switch to the
 * unavailable tab and count its rows. The last test builds the screen without coupons and
 * recreates it to check which fragments show after a restore.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.UseCouponsActivity;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coupon pages of the order form: available coupons to pick (first preselected) and unavailable ones to read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UseCouponsFragmentTest {

    /** The coupons the server offers the demo account for an order of one 1001 (3999), as OrderWriteActivity receives them. */
    private static PageInfoResult.CouponsMapBean couponsOfAnOrder() {
        String token = Accounts.signIn().getToken();
        // One holder serves every request; it is reset to null after each answer, so the next wait
        // needs a fresh one.
        String[] answer = new String[1];
        // A plain Activity serves as the context ApiService takes.
        Activity host = Robolectric.setupActivity(Activity.class);
        for (String type : new String[] {"1", "2"}) { // takes coupons (or is refused: the limit is reached)
            new ApiService(host, (ok, tag, result) -> answer[0] = "" + result, false).receiveCoupon(token, type);
            Screens.idleUntil(() -> answer[0] != null);
            answer[0] = null;
        }
        // One unit of product 1001, the order this coupon map belongs to.
        new ApiService(host, (ok, tag, result) -> answer[0] = "" + result, false).requestPageInfo(
                new ArrayList<>(Arrays.asList("1001")), new ArrayList<>(Arrays.asList(1)), "0", 106);
        Screens.idleUntil(() -> answer[0] != null);
        return JsonUtils.fromJson(answer[0], PageInfoResult.class).getData().getCouponsMap();
    }

    @Test
    public void pickingACouponReturnsItToTheOrderForm() {
        PageInfoResult.CouponsMapBean coupons = couponsOfAnOrder();
        assertFalse(coupons.getAvailable().isEmpty());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UseCouponsActivity.class)
                .putExtra("available", coupons).putExtra("id", 0);
        UseCouponsActivity activity = Robolectric.buildActivity(UseCouponsActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.use_coupons_list);
        Screens.idleUntil(() -> list.getChildCount() > 0);
        String first = coupons.getAvailable().get(0).getCouponSn();
        // The result is set as soon as the list shows: RESULT_OK with the first available coupon's
        // number, which is the preselection.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(first, shadowOf(activity).getResultIntent().getStringExtra("couponSn"));

        list.getChildAt(0).findViewById(R.id.item_use_coupons_radio).performClick();
        // Tapping the selected radio again clears the choice and leaves an empty couponSn; one
        // more tap brings back the first coupon.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("couponSn"));
        list.getChildAt(0).findViewById(R.id.item_use_coupons_radio).performClick();
        assertEquals(first, shadowOf(activity).getResultIntent().getStringExtra("couponSn"));
    }

    @Test
    public void unavailableTabListsTheOthers() {
        PageInfoResult.CouponsMapBean coupons = couponsOfAnOrder();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UseCouponsActivity.class)
                .putExtra("available", coupons).putExtra("id", 0);
        UseCouponsActivity activity = Robolectric.buildActivity(UseCouponsActivity.class, start).setup().get();
        activity.findViewById(R.id.relative_navailable).performClick();
        NuseCouponsFragment[] page = new NuseCouponsFragment[1];
        Screens.idleUntil(() -> {
            // Both coupon fragments can be in the manager; after the tab click only the visible
            // one is taken as the unavailable page.
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof NuseCouponsFragment && f.isVisible()) {
                    page[0] = (NuseCouponsFragment) f;
                }
            }
            return page[0] != null;
        });
        ListView list = page[0].getView().findViewById(R.id.use_coupons_list);
        // A list with no adapter counts as 0 rows, which matches an empty unavailable list.
        assertEquals(coupons.getUnavailable().size(), list.getAdapter() == null ? 0 : list.getAdapter().getCount());
        // The tab title carries the unavailable count in parentheses.
        assertTrue(Screens.texts(activity.findViewById(R.id.text_navailable))
                .contains("不可用优惠券(" + coupons.getUnavailable().size() + ")"));
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheChosenTab() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UseCouponsActivity.class).putExtra("id", 0);
        // recreate destroys and rebuilds the activity, restoring its fragments from saved state
        // before the tab switch.
        UseCouponsActivity activity = Robolectric.buildActivity(UseCouponsActivity.class, start).setup().recreate().get();
        activity.findViewById(R.id.relative_navailable).performClick();
        // Runs the pending tab switch before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Screens.visibleFragments(activity));
    }
}
