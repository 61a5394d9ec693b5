/*
 * One Robolectric test follows an instalment-paid order from the pay screen into
 * OrderHbPayActivity. It uses OrderPayActivityTest to place the order and starts the instalment
 * screen from the pay screen's intent. It checks that paying without a chosen period is refused
 * with a toast. It then checks that a chosen period reaches the payment step, which reports
 * failure here.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderHbPayActivityTest {

    @Test
    public void thePlansLoadAndAPickedPeriodIsPaidThroughAlipay() {
        OrderPayActivity pay = OrderPayActivityTest.payScreenOfANewOrder("hb");
        pay.findViewById(R.id.order_selector_btn).performClick();
        OrderHbPayActivity activity = Robolectric.buildActivity(OrderHbPayActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // Plans load asynchronously, and the list must be filled before a row can be inflated from
        // the adapter.
        Screens.idleUntil(() -> !activity.plans.isEmpty());
        assertTrue(((TextView) activity.findViewById(R.id.order_amount)).getText().toString().startsWith("￥"));

        activity.findViewById(R.id.order_hb_pay_btn).performClick();
        assertEquals("您还没有选择,花呗分期期数", ShadowToast.getTextOfLatestToast());

        ((RadioButton) activity.plansAdapter.getView(0, null, null).findViewById(R.id.item_hb_checkbox)).setChecked(true);
        // The first plan was picked by checking the radio button on a row inflated from the
        // adapter, so this second click gets past the selection check.
        activity.findViewById(R.id.order_hb_pay_btn).performClick();
        // The payment result arrives asynchronously, and until then the selection toast is still
        // the latest, so the test waits for this exact text.
        Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
