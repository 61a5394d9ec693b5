/*
 * Checks the signed-in coupon list. The first test waits until the expired coupons have loaded,
 * then compares the list's rows with the unused coupons. It clicks a product-scope coupon,
 * switches to the expired tab on the same ListView, and opens the coupon centre. The second test
 * opens the rules dialog from the header. The rows helper strips header and footer views so that
 * counts match the data lists.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Test
    public void tabsShowTheUnusedAndExpiredCouponsAndGetOpensTheCentre() {
        Accounts.signIn();
        CouponsActivity activity = Robolectric.setupActivity(CouponsActivity.class);
        // Waiting on the expired list implies the unused list is in place too, since the test
        // reads both right after.
        Screens.idleUntil(() -> activity.dataBean.getExpiredCoupons() != null && !activity.dataBean.getExpiredCoupons().isEmpty());
        ListView list = activity.couponsList.getRefreshableView();
        assertEquals(activity.dataBean.getUnusedCoupons().size(), rows(list));
        assertEquals("未使用", ((TextView) activity.findViewById(R.id.text_nuse)).getText().toString());
        int product = 0;
        // Finds the first unused coupon whose category is 限产品. The test relies on one being
        // present; otherwise get runs past the end and fails.
        while (!"限产品".equals(activity.dataBean.getUnusedCoupons().get(product).getCategory())) {
            product++;
        }
        // Adapter positions include the pull-to-refresh header views, so the data index is shifted
        // by getHeaderViewsCount.
        list.getAdapter().getView(list.getHeaderViewsCount() + product, null, list).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(activity.dataBean.getUnusedCoupons().get(product).getCouponLogId(), goods.getStringExtra("couponLogId"));

        // The expired tab reuses the same ListView, so the rows count now has to equal the expired
        // list's size.
        activity.findViewById(R.id.relative_expired).performClick();
        assertEquals(activity.dataBean.getExpiredCoupons().size(), rows(list));
        String expired = activity.dataBean.getExpiredCoupons().get(0).getCouponValue();
        assertTrue(Screens.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).toString().contains(expired));

        activity.findViewById(R.id.get_coupons).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponsGetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theRulesLinkShowsTheCouponRules() {
        Accounts.signIn();
        CouponsActivity activity = Robolectric.setupActivity(CouponsActivity.class);
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which is expected
        // to be the rules dialog opened by the header link.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertTrue(Screens.texts(rules.getWindow().getDecorView()).contains(activity.getString(R.string.text_use_coupons_rules)));
    }

    private static int rows(ListView list) {
        // Example: an adapter count of 7 with 1 header and 1 footer gives 5 coupon rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
