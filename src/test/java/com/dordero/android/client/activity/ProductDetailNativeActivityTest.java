/*
 * Robolectric tests cover the native product screen for guests and signed-in users. open builds
 * the screen for a product id and waits until both stock and price have text. openInShanghai first
 * stores a district id in PrefsHelper, so the stock is asked for that district. The tests check
 * price, address and stock, the buy button's label and the layout of the bottom views. They also
 * check which screen the buy action starts and that adding to the cart raises the badge. A product
 * that cannot be shown must close its screen.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailNativeActivityTest {

    static ProductDetailNativeActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailNativeActivity.class)
                .putExtra("productId", productId);
        ProductDetailNativeActivity activity = Robolectric.buildActivity(ProductDetailNativeActivity.class, intent).setup().get();
        // Stock and price load separately, so both must have text before the screen is read.
        Screens.idleUntil(() -> activity.stockView.getText().length() > 0 && ((android.widget.TextView) activity.findViewById(R.id.product_detail_price)).getText().length() > 0);
        return activity;
    }

    /** Opens the product for a district outside Beijing (徐汇区), as the city selector stores one. */
    static ProductDetailNativeActivity openInShanghai(String productId) {
        // The district is written before the screen is built, so the screen can read it while
        // loading.
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("district_id", 310104);
        return open(productId);
    }

    private static String started(ProductDetailNativeActivity activity) {
        // Consumes the next started intent and returns only its class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theProductShowsItsPriceAndStockForTheDefaultDistrictAndAGuestIsSentToLoginToBuy() {
        // No sign-in here, so the screen runs for a guest.
        ProductDetailNativeActivity activity = open("1004");
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.product_detail_price)).getText().toString().contains("999"));
        // With no district stored, the default address is shown.
        assertEquals("北京市>北京市>东城区", activity.addressView.getText().toString());
        assertEquals("有货", activity.stockView.getText().toString());
        // Drawn at 480x800, the pictures, both bottom buttons and both tabs have room.
        Screens.layout(activity.getWindow().getDecorView(), 480, 800);
        for (int id : new int[] {R.id.product_detail_banner, R.id.product_detail_cart_tv, R.id.product_detail_buy_tv,
                R.id.product_detail_bar_tv1, R.id.product_detail_bar_tv2}) {
            // Each listed view must get a non-zero width and height, which fails if one is gone or
            // squeezed out.
            assertTrue(activity.findViewById(id).getWidth() > 0 && activity.findViewById(id).getHeight() > 0);
        }
        assertEquals(activity.getString(R.string.btn_text_buy), activity.buyView.getText().toString());

        activity.buyView.performClick();
        // A guest's buy click leads to login instead of the order form.
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void addToCartRaisesTheBadgeAndBuyOpensTheOrderForm() {
        Accounts.signIn();
        ProductDetailNativeActivity activity = open("1002");
        // The badge count is read before the click, because the add is asynchronous and is
        // expected to raise it by exactly one.
        int before = activity.cartNumber;
        activity.cartTextView.performClick();
        Screens.idleUntil(() -> activity.cartNumber > before);
        assertEquals("恭喜，成功添加到购物车！", ShadowToast.getTextOfLatestToast());
        assertEquals((before + 1) + "", activity.cartNumView.getText().toString());

        activity.buyView.performClick();
        // Buy starts the order form after an asynchronous step, so the test peeks without
        // consuming the intent.
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderWriteActivity.class.getName(), order.getComponent().getClassName());
        // The form receives the product as a one-item productId list, the same extra that
        // OrderWriteActivityTest builds.
        assertEquals(Arrays.asList("1002"), order.getStringArrayListExtra("productId"));
    }

    @Test
    public void outOfStockOffersTheArrivalNoticeInsteadOfBuying() {
        Accounts.signIn();
        ProductDetailNativeActivity activity = openInShanghai("1004");
        assertEquals("无货", activity.stockView.getText().toString());
        // When out of stock, the buy button carries the arrival-notice label and opens
        // ProductDetailNoticeActivity for the same product.
        assertEquals(activity.getString(R.string.btn_text_buy_see), activity.buyView.getText().toString());

        activity.buyView.performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("1004", notice.getStringExtra("productId"));
    }

    @Test
    public void aProductOffSaleClosesItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailNativeActivity.class)
                .putExtra("productId", "1008");
        ProductDetailNativeActivity activity = Robolectric.buildActivity(ProductDetailNativeActivity.class, intent).setup().get();
        // For product 1008 the screen is expected to finish on its own once loading ends, with no
        // user action.
        Screens.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
