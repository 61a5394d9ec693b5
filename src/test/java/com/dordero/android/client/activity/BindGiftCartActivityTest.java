/*
 * Checks the gift-card binding screen through Robolectric after a sign-in. One test fills both
 * password fields, ticks the bind box and submits, then reads the result the screen hands back to
 * its caller. The other submits step by step to see each validation toast in turn, then follows
 * the forgotten-password link. Both tests share the activity that the @Before method creates
 * afresh for each test.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindGiftCartActivityTest {

    private BindGiftCartActivity activity;

    @Before
    public void open() {
        // The sign-in must come first, because the screen is set up right after it and submits as
        // that account.
        Accounts.signIn();
        activity = Robolectric.setupActivity(BindGiftCartActivity.class);
    }

    /**
     * Writes straight into the EditText found by id, so the activity reads the text when the
     * button is clicked.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aCardWithThePayPasswordIsReturnedToTheOrderWithTheBindChoice() {
        // The card password is typed in lower case on purpose: the result asserted below expects
        // it upper-cased.
        type(R.id.gift_edit_password, "abcd1234efgh5678");
        type(R.id.gift_edit_pay_password, "123456");
        ((CheckBox) activity.findViewById(R.id.selector_bind_card)).setChecked(true);
        activity.findViewById(R.id.btn_gift_bind).performClick();
        // The result-intent assertions are only meaningful once the screen has finished, which is
        // the condition handed to Screens.idleUntil.
        Screens.idleUntil(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ABCD1234EFGH5678", result.getStringExtra("cardPassword"));
        // A ticked bind box is expected to come back as bindFlag 1; the 0 default would reveal a
        // missing extra.
        assertEquals(1, result.getIntExtra("bindFlag", 0));
        assertEquals("123456", result.getStringExtra("payPwd"));
        assertEquals(true, result.getDoubleExtra("balance", 0) > 0);
    }

    @Test
    public void emptyFieldsAndAWrongCardAreToldAndForgetOpensTheReset() {
        // With both fields empty, only the card-password message appears, so the card password is
        // checked before the pay password.
        activity.findViewById(R.id.btn_gift_bind).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.gift_edit_password, "0000111122223333");
        activity.findViewById(R.id.btn_gift_bind).performClick();
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.gift_edit_pay_password, "123456");
        activity.findViewById(R.id.btn_gift_bind).performClick();
        // Two toasts were already shown by the local checks, so a third one can only be the answer
        // to the actual bind request.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 2);
        assertEquals("礼品卡密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected card must leave the screen open so the user can retry.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.forget_password_tv).performClick();
        assertEquals(GiftCartForgetPwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
