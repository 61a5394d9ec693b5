package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderWriteActivityTest {

    static OrderWriteActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderWriteActivity.class)
                .putStringArrayListExtra("productId", new ArrayList<>(Arrays.asList(productId)))
                .putIntegerArrayListExtra("numbers", new ArrayList<>(Arrays.asList(1)));
        OrderWriteActivity activity = Robolectric.buildActivity(OrderWriteActivity.class, intent).setup().get();
        TextView payable = (TextView) activity.findViewById(R.id.order_write_paynum_tv);
        Screens.idleUntil(() -> payable.getText().toString().contains("实付款"));
        return activity;
    }

    /** Places an order of one product 1002 through the screen, paid by payCode; returns what it opened. */
    static Intent placeOrder(String payCode) {
        OrderWriteActivity activity = open("1002");
        activity.onActivityResult(1, OrderWriteActivity.RESULT_OK, new Intent().putExtra("paycode", payCode));
        activity.findViewById(R.id.order_write_sub).performClick();
        Screens.idleUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Places a cash-on-delivery order through the screen, which then opens the order info; returns its number. */
    static String placeCodOrder() {
        Intent started = placeOrder("cod");
        assertEquals(OrderInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cod", started.getStringExtra("paymentCode"));
        return started.getStringExtra("orderSn");
    }

    @Test
    public void anOrderOverTheThresholdPaysTheTotalLessTheReductionAndTheCoupon() {
        Accounts.signIn();
        OrderWriteActivity activity = open("1006");
        String coupon = ((TextView) activity.findViewById(R.id.coupons_price_tv)).getText().toString();
        double couponValue = coupon.startsWith("-￥") ? Double.parseDouble(coupon.substring(2)) : 0;

        assertTrue(((TextView) activity.findViewById(R.id.full_reduction_price_tv)).getText().toString().startsWith("-￥200"));
        assertTrue(((TextView) activity.findViewById(R.id.order_write_paynum_tv)).getText().toString()
                .contains("￥" + (6999.0 - 200 - couponValue)));
    }

    @Test
    public void submittingACashOnDeliveryOrderOpensTheOrderInfo() {
        Accounts.signIn();
        assertTrue(placeCodOrder().length() > 0);
    }
}
