/*
 * Robolectric tests open the order list and click the controls on one order's row. rowOf builds a
 * fresh MyOrderListActivity, waits for the orders to load, and inflates the row for the wanted
 * order number through the adapter. It stores the activity in a field, and each test then inspects
 * that activity for started intents. Two tests use a fixed order number from the test data; the
 * others first place a new order through OrderWriteActivityTest.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.OrderListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    /**
     * Set by rowOf, so tests must call rowOf before reading it.
     */
    private MyOrderListActivity activity;

    private View rowOf(String orderSn) {
        activity = Robolectric.setupActivity(MyOrderListActivity.class);
        // Orders arrive asynchronously, and the search below would fail on a list that is still
        // empty.
        Screens.idleUntil(() -> !activity.orders.isEmpty());
        for (int i = 0; i < activity.orders.size(); i++) {
            if (activity.orders.get(i).getOrderSn().equals(orderSn)) {
                // getView with no convert view and no parent inflates a new row bound to position
                // i, whose listeners can be clicked without laying out the list.
                return activity.orderAdapter.getView(i, null, null);
            }
        }
        // Fails the test when the order is not listed, rather than returning null.
        throw new AssertionError("order " + orderSn + " not listed");
    }

    @Test
    public void aRowOpensTheOrderDetailsAndTheHeaderTheAfterSales() {
        Accounts.signIn();
        rowOf("202611200001").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202611200001", details.getStringExtra("orderSn"));

        activity.findViewById(R.id.tv_profile_header_right).performClick();
        assertEquals(SalesSriviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingANewOrderMarksItCancelled() {
        Accounts.signIn();
        String orderSn = OrderWriteActivityTest.placeCodOrder();
        View row = rowOf(orderSn);
        row.findViewById(R.id.item_order_cancel_tv).performClick();
        // clickedPosition is set by the cancel click, so the order is looked up afterwards. It is
        // then watched until the server's answer changes its status to 202.
        OrderListResult.OrderListData order = activity.orders.get(activity.clickedPosition);
        Screens.idleUntil(() -> order.getOrderStatus() == 202);

        assertEquals(202, order.getOrderStatus());
    }

    @Test
    public void anUnpaidOrderOffersPayWhichOpensThePayScreen() {
        Accounts.signIn();
        String orderSn = OrderWriteActivityTest.placeOrder("alipaymobile").getStringExtra("orderSn");
        TextView pay = rowOf(orderSn).findViewById(R.id.item_order_pay_tv);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(activity.getString(R.string.text_order_pay), pay.getText().toString());
        pay.performClick();
        // The pay click starts the pay screen only after an asynchronous step, so the test peeks,
        // without consuming the intent, until one appears.
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(orderSn, started.getStringExtra("orderSn"));
    }

    @Test
    public void trackOpensTheTrackingOfTheOrder() {
        Accounts.signIn();
        rowOf("202611200001").findViewById(R.id.item_order_track_tv).performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("202611200001", track.getStringExtra("orderSn"));
    }
}
