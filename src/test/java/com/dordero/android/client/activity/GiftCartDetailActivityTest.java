/*
 * Opens the gift card detail screen for the card number passed in the "cardNumber" extra, waits
 * until that number is rendered, and then checks the card's type, status and history texts. The
 * history may be either an empty-history message or an entry of 12 digits, and the test accepts
 * both.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftCartDetailActivityTest {

    @Test
    public void showsTheCardsTypeNumberStatusAndHistory() {
        Accounts.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCartDetailActivity.class)
                .putExtra("cardNumber", "GC00000001");
        GiftCartDetailActivity activity = Robolectric.buildActivity(GiftCartDetailActivity.class, intent).setup().get();
        // Screens.texts gathers the strings shown under the decor view; seeing the card number
        // means the server data has been bound, so the later asserts read the final screen.
        Screens.idleUntil(() -> Screens.texts(activity.getWindow().getDecorView()).contains("GC00000001"));

        List<String> shown = Screens.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("电子礼品卡") && shown.contains("可用"));
        // Accepts either outcome so the test holds whether or not the card has any history on the
        // server.
        assertTrue(shown.toString(), shown.contains("无历史记录") || shown.stream().anyMatch(t -> t.matches("\\d{12}")));
    }
}
