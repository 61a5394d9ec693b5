package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Test
    public void tabsShowTheUnusedAndExpiredCouponsAndGetOpensTheCentre() {
        Accounts.signIn();
        CouponsActivity activity = Robolectric.setupActivity(CouponsActivity.class);
        Screens.idleUntil(() -> !activity.dataBean.getUnusedCoupons().isEmpty());
        ListView list = activity.couponsList.getRefreshableView();
        String unused = activity.dataBean.getUnusedCoupons().get(0).getCouponValue();
        assertTrue(Screens.texts(list.getAdapter().getView(0, null, list)).toString().contains(unused));

        activity.findViewById(R.id.relative_expired).performClick();
        assertEquals(2, activity.couponType);
        assertEquals(activity.dataBean.getExpiredCoupons().size(), list.getAdapter().getCount() - 1);
        assertTrue(activity.dataBean.getExpiredCoupons().size() > 0);

        activity.findViewById(R.id.get_coupons).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponsGetActivity.class.getName(), next.getComponent().getClassName());
    }
}
