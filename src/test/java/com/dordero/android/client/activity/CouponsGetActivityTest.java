/*
 * Checks the coupon centre. A helper opens the screen and waits for coupons to load, and two
 * lookups find rows by button text or by category. Rows are built through the activity's adapter
 * and their buttons clicked directly. A product coupon leads to its goods, a category coupon to a
 * category product list, and taking a coupon raises the row's own count. A guest is sent to login
 * instead of taking a coupon.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponsGetActivityTest {

    private CouponsGetActivity open() {
        CouponsGetActivity activity = Robolectric.setupActivity(CouponsGetActivity.class);
        // Each test reads activity.coupons right away, so it must be filled before the screen is
        // handed back.
        Screens.idleUntil(() -> !activity.coupons.isEmpty());
        return activity;
    }

    /** The first row that offers "take now", or -1. */
    private int takeableRow(CouponsGetActivity activity) {
        for (int i = 0; i < activity.coupons.size(); i++) {
            // getView with a null parent builds a standalone row, which is enough to read its
            // texts and click its buttons.
            View row = activity.adapter.getView(i, null, null);
            if (Screens.texts(row).contains(activity.getString(R.string.text_now_get))) {
                return i;
            }
        }
        // Callers pass the result straight to getView, so -1 only shows up as a failure there.
        return -1;
    }

    /** The first row of the scope kind. */
    private int row(CouponsGetActivity activity, String category) {
        int row = 0;
        // Has no bound check: a category with no coupon ends in an IndexOutOfBoundsException.
        while (!category.equals(activity.coupons.get(row).getCategory())) {
            row++;
        }
        return row;
    }

    @Test
    public void seeOpensTheGoodsOfAProductCouponAndTheListOfACategoryCoupon() {
        CouponsGetActivity activity = open();
        View product = activity.adapter.getView(row(activity, "限产品"), null, null);
        assertTrue(Screens.texts(product).contains("单品券"));
        product.findViewById(R.id.coupons_see).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionGoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The captured intent is replayed into a real PromotionGoodsActivity so that the goods it
        // loads can be checked: exactly one, with product id 1001.
        PromotionGoodsActivity shown = Robolectric.buildActivity(PromotionGoodsActivity.class, goods).setup().get();
        assertEquals(1, shown.goods.size());
        assertEquals("1001", shown.goods.get(0).getProductId());

        View category = activity.adapter.getView(row(activity, "限品类"), null, null);
        assertTrue(Screens.texts(category).contains("品类-冰箱券"));
        category.findViewById(R.id.coupons_see).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListBycategoryActivity.class.getName(), list.getComponent().getClassName());
        // The category coupon is expected to pass its category as the string "1" under
        // ProductCateId.
        assertEquals("1", list.getStringExtra("ProductCateId"));
    }

    @Test
    public void takingACouponShowsTheAnswerAndCountsItOnTheRow() {
        Accounts.signIn();
        CouponsGetActivity activity = open();
        int row = takeableRow(activity);
        // The count is taken before the click so that the increase by exactly one can be checked.
        int mine = activity.coupons.get(row).getMyReceiveNum();
        activity.adapter.getView(row, null, null).findViewById(R.id.coupons_action).performClick();
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The row's model object itself is expected to be updated, not just a freshly rendered
        // view.
        assertEquals(mine + 1, activity.coupons.get(row).getMyReceiveNum());
    }

    @Test
    public void aGuestSeesTheCouponsAndIsSentToLogInToTakeOne() {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        Accounts.signIn();
        // Signing in and then clearing the stored user leaves the app with no user, so the screen
        // opens as a guest.
        session.clearUser();
        CouponsGetActivity activity = open();
        activity.adapter.getView(takeableRow(activity), null, null).findViewById(R.id.coupons_action).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A guest still gets the list; only taking a coupon needs a login.
        assertTrue(activity.coupons.size() > 0);
    }
}
