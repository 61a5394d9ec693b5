/*
 * Each test signs in, edits the stored preferences, then opens AddressListActivity, whose request
 * on start brings the server's answer. A replaced session token ends in the user being cleared and
 * LoginActivity started. A stale api token ends in a renewed token, a success toast and the user
 * still signed in. Both error paths finish the screen, so the tests wait on isFinishing before
 * reading the outcome.
 */
package com.dordero.android.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.AddressListActivity;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The server's two session errors as every screen handles them (BaseActivity.handleErrorMessage), seen through the
 * address list: a missing login opens LoginActivity, an old api token is renewed. Also the header's title (the
 * screen's manifest label) and default back.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void endedSessionClearsTheUserAndOpensLogin() {
        Accounts.signIn();
        // Overwriting the session token makes the screen's first request come back as an ended
        // session.
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("token", "ended-session");
        AddressListActivity screen = Robolectric.setupActivity(AddressListActivity.class);
        // The outcome is read only once the screen is finishing, after the answer has been
        // handled.
        Screens.idleUntil(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // loadUser returning null shows the stored user was removed, not just that login was
        // opened.
        assertNull(new UserSession(screen).loadUser());
    }

    @Test
    public void oldApiTokenIsRenewed() {
        Accounts.signIn();
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        // Only the api token is made stale; the session token stays valid, so this path must keep
        // the user.
        prefs.put("api_token", "stale");
        AddressListActivity screen = Robolectric.setupActivity(AddressListActivity.class);
        Screens.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The stored token must differ from "stale", showing a new one was fetched and saved.
        assertFalse("stale".equals(prefs.get("api_token", "")));
        assertEquals(screen.getString(R.string.text_api_token_get_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new UserSession(screen).loadUser() != null);
    }

    @Test
    public void headerBackButtonClosesTheScreen() {
        Accounts.signIn();
        AddressListActivity screen = Robolectric.setupActivity(AddressListActivity.class);
        // Screens.texts lists the texts found under the header title view; its first entry is the
        // manifest label of the address list.
        assertEquals("地址管理", Screens.texts(screen.findViewById(R.id.tv_profile_header_title)).get(0));
        screen.findViewById(R.id.iv_profile_header_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
