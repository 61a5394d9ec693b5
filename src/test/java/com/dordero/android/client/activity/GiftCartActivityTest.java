/*
 * Checks the gift-card chooser used from an order. The @Before method signs in, opens the screen
 * with giftCartType 1 and position -1, and waits for the card list. Tests tick a card through the
 * adapter's row view and enter a pay password, then read the result handed back. Other tests check
 * the validation order, the header and link navigation, and the case where an order passes in its
 * own cards with one already chosen.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.OrderGiftResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftCartActivityTest {

    private GiftCartActivity activity;

    @Before
    public void open() {
        Accounts.signIn();
        // position -1 means no card is ticked when the screen opens, which the no-card check
        // relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCartActivity.class)
                .putExtra("giftCartType", 1).putExtra("position", -1);
        activity = Robolectric.buildActivity(GiftCartActivity.class, intent).setup().get();
        // The adapter rows read giftCards, so they must be loaded before getView is used.
        Screens.idleUntil(() -> !activity.giftCards.isEmpty());
    }

    @Test
    public void aTickedCardWithThePayPasswordIsReturnedToTheOrder() {
        // Clicking the radio inside a freshly built row view is how a card gets ticked; the test
        // expects the choice to reach the activity's state.
        activity.giftAdapter.getView(0, null, null).findViewById(R.id.item_use_gift_radio).performClick();
        ((EditText) activity.findViewById(R.id.edit_pay_password)).setText("123456");
        activity.findViewById(R.id.btn_use_gift).performClick();
        Screens.idleUntil(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.giftCards.get(0).getCardPassword(), result.getStringExtra("cardPassword"));
        // Balances are doubles, so they are compared within 0.001.
        assertEquals(activity.giftCards.get(0).getBalance(), result.getDoubleExtra("balance", 0), 0.001);
        assertEquals("123456", result.getStringExtra("payPwd"));
    }

    @Test
    public void usingNeedsACardAndTheRightPayPassword() {
        activity.findViewById(R.id.btn_use_gift).performClick();
        // With no card ticked, the card check fires before the pay password is looked at.
        assertEquals("请选择礼品卡", ShadowToast.getTextOfLatestToast());
        activity.giftAdapter.getView(0, null, null).findViewById(R.id.item_use_gift_radio).performClick();
        activity.findViewById(R.id.btn_use_gift).performClick();
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_pay_password)).setText("999999");
        activity.findViewById(R.id.btn_use_gift).performClick();
        // The two earlier toasts were local checks, so a third is the server's answer to the wrong
        // password 999999.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 2);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void headerOpensBindingAndTheLinkOpensPayPasswordReset() {
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindGiftCartActivity.class.getName(), bind.getComponent().getClassName());
        activity.findViewById(R.id.forget_pwd_tv).performClick();
        assertEquals(GiftCartForgetPwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrdersCardsComeInWithTheChosenOneTicked() {
        // The TypeToken subclass keeps the element type so that Gson builds DataBean objects
        // rather than maps; this gives two cards with balances 10 and 20.
        ArrayList<OrderGiftResult.DataBean> cards = new Gson().fromJson(
                "[{\"cardPassword\":\"A1\",\"balance\":10},{\"cardPassword\":\"B2\",\"balance\":20}]",
                new TypeToken<ArrayList<OrderGiftResult.DataBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCartActivity.class)
                .putExtra("giftCartList", cards).putExtra("giftCartType", 0).putExtra("position", 1);
        GiftCartActivity fromOrder = Robolectric.buildActivity(GiftCartActivity.class, intent).setup().get();

        // Exactly the two passed cards are shown, so nothing was added from elsewhere.
        assertEquals(2, fromOrder.giftAdapter.getCount());
        assertFalse(((RadioButton) fromOrder.giftAdapter.getView(0, null, null).findViewById(R.id.item_use_gift_radio)).isChecked());
        // Only the card at the passed position is ticked; row 0 stays unchecked.
        assertTrue(((RadioButton) fromOrder.giftAdapter.getView(1, null, null).findViewById(R.id.item_use_gift_radio)).isChecked());
    }
}
