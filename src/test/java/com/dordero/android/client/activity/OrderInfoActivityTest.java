/*
 * One Robolectric test places a cash-on-delivery order and opens the order-info screen with the
 * intent the order form started. It checks that the screen shows the order number and amount, and
 * that its button leads to the order list.
 */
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

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    @Test
    public void aPlacedOrderShowsItsNumberAndLeadsToTheOrderList() {
        Accounts.signIn();
        Intent info = OrderWriteActivityTest.placeOrder("cod");
        OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class, info).setup().get();
        // The number is shown together with its label in one text view, so the exact joined string
        // is looked for.
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("订单编号" + info.getStringExtra("orderSn")));
        // The price view may carry a prefix, so only its ending is compared with the amount passed
        // in the intent.
        assertTrue(((TextView) activity.findViewById(R.id.order_pay_price)).getText().toString()
                .endsWith(info.getStringExtra("orderAmount")));

        activity.findViewById(R.id.order_pay_btn).performClick();
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The info screen finishes itself when it opens the list.
        assertTrue(activity.isFinishing());
    }
}
