/*
 * Signs in the demo account and reads the result back through UserSession. It shows that
 * UserSession and PrefsHelper read the same preference store, so a value written by one is seen by
 * the other. Clearing the user empties the user fields but keeps the API token. A second test
 * shows that a stored value reads back in the type of the default it is asked with, and that the
 * default wins where the value does not fit that type.
 */
package com.dordero.android.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.bean.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aLoginAnswerIsStoredReadBackAndClearedWhileTheApiTokenStays() {
        // Accounts.signIn leaves the login answer stored, so a fresh UserSession below reads the
        // same token.
        UserModel user = Accounts.signIn();
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        String apiToken = session.getApiToken();
        assertFalse(apiToken.isEmpty());
        assertEquals(Accounts.DEMO_MOBILE, user.getUserName());
        assertFalse(user.getToken().isEmpty());
        assertEquals(user.getToken(), session.getUserToken());

        // A write through a separate PrefsHelper under the key "userName" shows up in the session
        // at once, so the session reads the store on each call and holds no copy of its own.
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("userName", "renamed");
        assertEquals("renamed", session.getUserName());

        // After clearing, the user reads as null and its token and name as empty strings, while
        // the API token keeps its value.
        session.clearUser();
        assertNull(session.loadUser());
        assertEquals("", session.getUserToken());
        assertEquals("", session.getUserName());
        assertEquals(apiToken, session.getApiToken());
    }

    @Test
    public void settingsReadBackInTheTypeOfTheirDefault() {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        assertEquals(0, session.getUpdateNumber());
        // The update number is saved as text and read back as an int.
        session.saveUpdateNumber("2");
        assertEquals(2, session.getUpdateNumber());
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        // An int stored and read with a String default comes back as "5".
        prefs.put("n", 5);
        assertEquals("5", prefs.get("n", ""));
        // "x" cannot be read as an int, and null is stored as no value, so both reads fall back to
        // the default 7.
        prefs.put("n", "x");
        assertEquals(7, prefs.get("n", 7));
        prefs.put("n", null);
        assertEquals(7, prefs.get("n", 7));
    }
}
