/*
 * Exercises registration by mobile number. The register button stays disabled until the agreement
 * box is checked, and a code request for a valid number sends a code. The code the server issued
 * for that number, typed with a password, registers and signs in. A second test checks that a
 * malformed number is refused on the device before any request, while the demo account's number is
 * refused by the server.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.util.UserSession;
import com.dordero.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private RegistActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewMobileWithItsCodeRegistersAndSignsIn() {
        activity = Robolectric.setupActivity(RegistActivity.class);
        assertEquals("注册", activity.registButton.getText().toString());
        assertEquals("获取验证码", ((Button) activity.findViewById(R.id.btn_regist_get_code)).getText().toString());
        // Registering needs the agreement checkbox; checking it is what enables the button.
        assertFalse(activity.registButton.isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_regist_agree)).setChecked(true);
        assertTrue(activity.registButton.isEnabled());

        type(R.id.et_regist_mobile, "13912345678");
        activity.findViewById(R.id.btn_regist_get_code).performClick();
        // The code request runs asynchronously, so the confirmation toast appears only after the
        // server replies.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_confirm_code_already_send), ShadowToast.getTextOfLatestToast());
        // issuedCaptcha hands back the code issued to this number, so the test can type a valid
        // code.
        type(R.id.et_regist_confirm_code, ShopServer.issuedCaptcha("13912345678"));
        type(R.id.et_regist_password, "abc123");
        activity.registButton.performClick();
        Screens.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh UserSession reads the stored state, showing the signup saved the user rather
        // than only finishing the screen.
        assertEquals("13912345678", new UserSession(activity).loadUser().getMobile());
    }

    @Test
    public void aBadMobileIsRefusedHereAndATakenOneByTheServer() {
        activity = Robolectric.setupActivity(RegistActivity.class);
        type(R.id.et_regist_mobile, "1234");
        activity.findViewById(R.id.btn_regist_get_code).performClick();
        // There is no wait here: the four-digit number fails the local check, so the toast shows
        // at once.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.et_regist_mobile, Accounts.DEMO_MOBILE);
        activity.findViewById(R.id.btn_regist_get_code).performClick();
        // The first toast was the local refusal, so a second one means the server has answered.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
