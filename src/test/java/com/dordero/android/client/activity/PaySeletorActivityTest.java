/*
 * One Robolectric test opens the payment selector from the order form and picks the last listed
 * method. It checks the code that the selector returns, then hands the result back so the form
 * shows the method's name.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaySeletorActivityTest {

    @Test
    public void aPickedMethodIsReturnedToTheOrderWhichShowsIt() {
        Accounts.signIn();
        OrderWriteActivity order = OrderWriteActivityTest.open("1002");
        order.findViewById(R.id.order_write_pay_lay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        PaySeletorActivity selector = Robolectric.buildActivity(PaySeletorActivity.class, started.intent).setup().get();

        // The list sits inside a pull-to-refresh wrapper, so rows are read from the wrapped
        // ListView.
        ListView list = ((com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView)
                selector.findViewById(R.id.my_pay_list)).getRefreshableView();
        // The last row is expected to be the instalment method, whose code is hb.
        int last = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(last, null, list).performClick();
        // Clicking the row alone sets the result; the returned name is kept to compare with the
        // form's label.
        assertEquals(PaySeletorActivity.RESULT_OK, shadowOf(selector).getResultCode());
        String name = shadowOf(selector).getResultIntent().getStringExtra("payname");
        assertEquals("hb", shadowOf(selector).getResultIntent().getStringExtra("paycode"));

        // The result is handed back under the request intent, so the form treats it as the
        // selector's answer.
        shadowOf(order).receiveResult(started.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(name, ((TextView) order.findViewById(R.id.order_write_payname_tv)).getText().toString());
    }
}
