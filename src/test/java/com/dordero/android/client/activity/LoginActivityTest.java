/*
 * Tests the login screen, mostly through loginWith, which creates the screen, fills in mobile and
 * password and presses login. A correct login finishes with RESULT_OK and stores the user in
 * UserSession. A wrong password shows a toast and stores nothing. The im_weixin button signs in a
 * third-party account through the shop server as "weixin user", and the last test checks that the
 * forgot-password and register links start their screens.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Returns right after the click, before the server replies, so callers must wait themselves.
     */
    private LoginActivity loginWith(String mobile, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_username_content)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password_content)).setText(password);
        activity.findViewById(R.id.btn_login_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndClosesWithResultOk() {
        LoginActivity activity = loginWith(Accounts.DEMO_MOBILE, Accounts.DEMO_PASSWORD);
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A new UserSession on the same context reads back the stored user, so the user must have
        // been saved and not only held by the activity.
        assertEquals(Accounts.DEMO_MOBILE, new UserSession(activity).loadUser().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheScreen() {
        LoginActivity activity = loginWith(Accounts.DEMO_MOBILE, "654321");
        // Only the presence of a message is checked, since its text comes from the server reply.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertTrue(!activity.isFinishing());
        // A null user means the failed login stored nothing.
        assertNull(new UserSession(activity).loadUser());
    }

    @Test
    public void aThirdPartyAccountSignsInThroughTheShopServer() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.im_weixin).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("weixin user", new UserSession(activity).loadUser().getUserName());
        // The "result" extra carries the signed-in user's data, which includes the account name.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("result").contains("weixin user"));
    }

    @Test
    public void forgotPasswordAndRegisterOpenTheirScreens() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(GetBackPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Registration is reached through the header's right text.
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        assertEquals(RegistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
