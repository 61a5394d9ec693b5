/*
 * Robolectric tests cover the pay screen for a freshly placed order. The PaidPayTask shadow
 * decides through its static paid flag whether a payment succeeds. Instrumenting the
 * com.alipay.sdk package lets Robolectric apply shadows to classes there. payScreenOfANewOrder is
 * shared with other tests: it signs in, places an order with the given payment code, and builds
 * the screen that the order form opened.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.PaidPayTask;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class OrderPayActivityTest {

    static OrderPayActivity payScreenOfANewOrder(String payCode) {
        Accounts.signIn();
        Intent pay = OrderWriteActivityTest.placeOrder(payCode);
        // This holds for online payment codes; a cash-on-delivery order opens the order info
        // instead, as OrderWriteActivityTest.placeCodOrder checks.
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        return Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
    }

    @After
    public void unpaidAgain() {
        // paid is static and outlives the test, so it is reset after each test to keep the next
        // one unpaid.
        PaidPayTask.paid = false;
    }

    @Test
    public void payingByAlipayFailsWhileUnpaidAndOpensTheSuccessScreenWhenPaid() {
        OrderPayActivity activity = payScreenOfANewOrder("alipaymobile");
        // The amount is read from the extras the order form passed, and the price label must show
        // exactly that string after its prefix.
        String amount = activity.getIntent().getExtras().getString("orderAmount");
        assertEquals("应付金额:￥" + amount, ((TextView) activity.findViewById(R.id.order_price)).getText().toString());

        activity.findViewById(R.id.order_selector_btn).performClick();
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // From here the shadowed payment reports success, so the same button now starts the
        // success screen and finishes this one.
        PaidPayTask.paid = true;
        activity.findViewById(R.id.order_selector_btn).performClick();
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        OrderPaySucceeActivity success = Robolectric.buildActivity(OrderPaySucceeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(activity.isFinishing());
        // The success screen's back view leads to the main screen.
        success.findViewById(R.id.iv_profile_header_left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huabeiFromTheOtherMethodsOpensTheInstalmentScreen() {
        OrderPayActivity activity = payScreenOfANewOrder("alipaymobile");
        ListView others = (ListView) activity.findViewById(R.id.order_type_selector_list);
        // The other methods are those left after the order's own and cash on delivery: 微信支付, 花呗分期.
        others.getAdapter().getView(others.getAdapter().getCount() - 1, null, others).performClick();
        Intent hb = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderHbPayActivity.class.getName(), hb.getComponent().getClassName());
        assertTrue(hb.getStringExtra("orderSn").length() > 0);
    }
}
