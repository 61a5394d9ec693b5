/*
 * Checks password recovery by phone. The first test requests an SMS code for the demo number,
 * reads back the code through ShopServer.issuedCaptcha, and resets to the demo password. It
 * expects a success toast, a finished screen and the login screen started. The second test walks
 * the local checks (bad number, mismatched passwords), then sends a wrong code, and finally taps
 * the eye icon. The eye must switch the new-password field to a visible input type.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetBackPasswordActivityTest {

    private void type(GetBackPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theSmsCodeResetsThePasswordAndOpensLogin() {
        GetBackPasswordActivity activity = Robolectric.setupActivity(GetBackPasswordActivity.class);
        type(activity, R.id.et_reset_mobile, Accounts.DEMO_MOBILE);
        activity.findViewById(R.id.btn_get_confirm_content).performClick();
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_send_confirm_code_success), ShadowToast.getTextOfLatestToast());
        // After a successful send, the code button must not be both enabled and clickable, so a
        // second request is blocked.
        assertFalse(activity.codeButton.isEnabled() && activity.codeButton.isClickable());

        // Typing the code that was actually issued is what lets the reset request succeed.
        type(activity, R.id.et_reset_verification_code, ShopServer.issuedCaptcha(Accounts.DEMO_MOBILE));
        // Resetting to the demo password keeps the demo account's login unchanged for other tests.
        type(activity, R.id.et_reset_new_password, Accounts.DEMO_PASSWORD);
        type(activity, R.id.et_reset_affirm_new_password, Accounts.DEMO_PASSWORD);
        activity.findViewById(R.id.btn_get_back_password).performClick();
        Screens.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksThePhoneAndTheTwoPasswordsAndTheEyeShowsThePassword() {
        GetBackPasswordActivity activity = Robolectric.setupActivity(GetBackPasswordActivity.class);
        // A ten-digit number, which the phone check rejects; the message comes from the resource
        // text_input_right_password.
        type(activity, R.id.et_reset_mobile, "2380000000");
        activity.findViewById(R.id.btn_get_confirm_content).performClick();
        assertEquals(activity.getString(R.string.text_input_right_password), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_reset_mobile, Accounts.DEMO_MOBILE);
        type(activity, R.id.et_reset_verification_code, "000000");
        type(activity, R.id.et_reset_new_password, "abcdef");
        type(activity, R.id.et_reset_affirm_new_password, "abcdeg");
        activity.findViewById(R.id.btn_get_back_password).performClick();
        // The mismatch is reported before any request is sent, so no wait is needed.
        assertEquals(activity.getString(R.string.text_input_password_not_yizhi), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_reset_affirm_new_password, "abcdef");
        activity.findViewById(R.id.btn_get_back_password).performClick();
        // The two earlier toasts were local; a third can only be the server's answer to the wrong
        // code 000000.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.im_see_new_password).performClick();
        // The whole input type is compared, so the field must hold exactly the visible-password
        // variation, with no class flag added.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) activity.findViewById(R.id.et_reset_new_password)).getInputType());
    }
}
