/*
 * Runs the pay-password reset screen end to end for the demo mobile. It requests an SMS code,
 * enters the code the test server issued, tries a password that is too short and then a valid one.
 * A successful reset finishes the screen and starts the login screen.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class GiftCartForgetPwdActivityTest {

    private void type(GiftCartForgetPwdActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theSmsCodeResetsThePayPassword() {
        Accounts.signIn();
        GiftCartForgetPwdActivity activity = Robolectric.setupActivity(GiftCartForgetPwdActivity.class);
        type(activity, R.id.et_reset_mobile, Accounts.DEMO_MOBILE);
        activity.findViewById(R.id.btn_get_confirm_content).performClick();
        // Waits for both the server to record a code and the activity to show its toast, since
        // checking either one alone could run before the other happens.
        Screens.idleUntil(() -> ShopServer.issuedCaptcha(Accounts.DEMO_MOBILE) != null && ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_send_confirm_code_success), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_reset_verification_code, ShopServer.issuedCaptcha(Accounts.DEMO_MOBILE));
        // A five-character password gets the length message at once, with no wait after the click;
        // the six-character one below passes that check.
        type(activity, R.id.et_reset_new_password, "12345");
        type(activity, R.id.et_reset_affirm_new_password, "12345");
        activity.findViewById(R.id.btn_get_back_password).performClick();
        assertEquals(activity.getString(R.string.text_input_password_length), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_reset_new_password, "123456");
        type(activity, R.id.et_reset_affirm_new_password, "123456");
        activity.findViewById(R.id.btn_get_back_password).performClick();
        // The screen finishes only after the server accepts the reset.
        Screens.idleUntil(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // After the reset the user is sent to the login screen instead of back to the previous
        // one.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
