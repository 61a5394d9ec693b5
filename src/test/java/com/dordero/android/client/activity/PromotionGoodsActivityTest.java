/*
 * Signs in, opens the promotion goods screen for one coupon log id and type, and waits for its
 * goods to load. It then asks the adapter for the first row's view and clicks it, expecting the
 * product page with that product's id.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionGoodsActivityTest {

    @Test
    public void theGoodsOfACouponLoadAndOneOpensItsProduct() {
        Accounts.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionGoodsActivity.class)
                .putExtra("couponLogId", "503").putExtra("type", 1);
        PromotionGoodsActivity activity = Robolectric.buildActivity(PromotionGoodsActivity.class, intent).setup().get();
        Screens.idleUntil(() -> !activity.goods.isEmpty());
        assertEquals(1, activity.goods.size()); // the one product of the demo account's product coupon

        // The adapter builds the row with no recycled view, so the click works without the list
        // ever being laid out.
        activity.goodsAdapter.getView(0, null, activity.goodsList).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNativeActivity.class.getName(), product.getComponent().getClassName());
        // Adding an empty string turns the id into text so it can be compared with the string
        // extra.
        assertEquals(activity.goods.get(0).getProductId() + "", product.getStringExtra("productId"));
    }
}
