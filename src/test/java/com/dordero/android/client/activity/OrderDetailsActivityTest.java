/*
 * One Robolectric test opens the details of a fixed order number and checks the screen's texts.
 * The consignee's name, phone and street, the payment method and the amount must all appear among
 * them.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @Test
    public void theDetailsShowTheConsigneePaymentAndAmounts() {
        Accounts.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderSn", "202611200001");
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The details load asynchronously; the test treats text in the name view as the sign that
        // the screen has been filled.
        Screens.idleUntil(() -> activity.nameText.getText().length() > 0);

        List<String> shown = Screens.texts(activity.getWindow().getDecorView());
        // The list of shown texts serves as the failure message, so a mismatch prints what the
        // screen actually had.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "13800000000", "建国路1号", "货到付款", "￥ 3897.00")));
    }
}
