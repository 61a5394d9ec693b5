/*
 * Checks the gift card list screen. Its balance label equals the sum of the balances of cards with
 * status 0, cut to a whole number. The bind button starts the bind screen for a result with
 * request code 1.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.GiftCartListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyGiftCartActivityTest {

    @Test
    public void theBalanceIsTheMoneyLeftOnTheUsableCardsAndBindOpensTheBindScreen() {
        Accounts.signIn();
        MyGiftCartActivity activity = Robolectric.setupActivity(MyGiftCartActivity.class);
        TextView balance = (TextView) activity.findViewById(R.id.my_giftcart_balance);
        // The card list arrives asynchronously, so the label is read only once the list is filled.
        Screens.idleUntil(() -> !activity.giftCarts.isEmpty());
        double usable = 0;
        for (GiftCartListResult.GiftCartListData card : activity.giftCarts) {
            // Only status 0 cards count: with balances 50.5 and 30 at status 0 and 20 at another
            // status, the sum is 80.5.
            if (card.getStatus() == 0) {
                usable += Double.parseDouble(card.getBalance() + "");
            }
        }
        // The int cast drops the fraction rather than rounding, so 80.5 is shown as "￥ 80".
        assertEquals(activity.getString(R.string.text_use_cart_balance) + ": ￥ " + (int) usable, balance.getText().toString());

        activity.findViewById(R.id.my_giftcart_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GiftCartBindActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 1 is the code the screen uses when it starts the bind screen for a result.
        assertEquals(1, started.requestCode);
    }
}
