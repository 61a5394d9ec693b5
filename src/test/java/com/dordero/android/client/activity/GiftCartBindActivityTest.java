/*
 * Drives the gift card binding screen under Robolectric for a signed-in demo account, and fills
 * its fields by view id through a shared helper. One test runs the whole flow: it asks for an SMS
 * code, reads back the code the shop server issued for the demo mobile, binds the card and expects
 * the screen to finish with RESULT_OK. The other walks the local checks in order. It fixes one
 * field at a time so that each press of the bind button reaches the next check, and it ends on a
 * well-formed code that the server rejects.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftCartBindActivityTest {

    private GiftCartBindActivity activity;

    @Before
    public void open() {
        // Sign-in runs before setupActivity so that the screen is created with a session already
        // in place.
        Accounts.signIn();
        activity = Robolectric.setupActivity(GiftCartBindActivity.class);
    }

    /**
     * Finds the view and casts it to EditText, so the id must belong to a text field or the cast
     * throws.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theSmsCodeBindsTheCardAndReturnsOk() {
        type(R.id.giftbind_pass_value, "wxyz8765qrst4321");
        type(R.id.giftbind_phone_value, Accounts.DEMO_MOBILE);
        // Before the request the captcha button shows its default label; after the server accepts
        // the request the button stops being clickable.
        assertEquals(activity.getString(R.string.text_get_confirm_content),
                ((TextView) activity.findViewById(R.id.giftbind__captcha_btn)).getText().toString());
        activity.findViewById(R.id.giftbind__captcha_btn).performClick();
        // The code request completes asynchronously, and the toast only appears once the reply is
        // handled, so the test waits for it before asserting.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.giftbind__captcha_btn).isClickable());

        // issuedCaptcha reads back the code the test server recorded for this number, so no real
        // SMS is needed.
        type(R.id.giftbind_captcha_value, ShopServer.issuedCaptcha(Accounts.DEMO_MOBILE));
        activity.findViewById(R.id.giftbind__bind).performClick();
        // The screen finishes only after the bind reply arrives, so finishing is the signal to
        // check the toast and the result code.
        Screens.idleUntil(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void checksTheCardPasswordPhoneAndCodeBeforeBinding() {
        // An 8-character password is refused with the password message, while the 16-character one
        // below passes on to the phone check.
        type(R.id.giftbind_pass_value, "ABCD1234");
        activity.findViewById(R.id.giftbind__bind).performClick();
        assertEquals("请输入正确的礼品卡密码", ShadowToast.getTextOfLatestToast());
        type(R.id.giftbind_pass_value, "ABCD1234EFGH5678");
        type(R.id.giftbind_phone_value, "1380000");
        activity.findViewById(R.id.giftbind__bind).performClick();
        assertEquals(activity.getString(R.string.text_input_mpbile_right), ShadowToast.getTextOfLatestToast());
        type(R.id.giftbind_phone_value, Accounts.DEMO_MOBILE);
        // "123" is refused locally as a malformed code; "000000" has the right shape, so only the
        // server can reject it.
        type(R.id.giftbind_captcha_value, "123");
        activity.findViewById(R.id.giftbind__bind).performClick();
        assertEquals(activity.getString(R.string.text_input_confirm_code), ShadowToast.getTextOfLatestToast());
        type(R.id.giftbind_captcha_value, "000000");
        activity.findViewById(R.id.giftbind__bind).performClick();
        // Three toasts came from local checks, so a fourth means the server's reply has been
        // shown.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 3);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
