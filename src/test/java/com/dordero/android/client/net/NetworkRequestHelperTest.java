/*
 * Checks how the request handler treats a reply before the screen gets it. A login started by the
 * screen is not saved when the screen finished or was destroyed before the reply. With error
 * toasts on, a failed upload shows the network error toast and still calls the listener with
 * false, while a successful search shows no toast. logIn fills in the demo credentials and taps
 * login; waitForTheReply idles for one second so a reply can arrive.
 */
package com.dordero.android.client.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.util.UserSession;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What RequestResponseHandler does with a reply before the screen gets it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestHelperTest {

    private static ActivityController<LoginActivity> logIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_username_content)).setText(Accounts.DEMO_MOBILE);
        ((EditText) login.get().findViewById(R.id.et_password_content)).setText(Accounts.DEMO_PASSWORD);
        login.get().findViewById(R.id.btn_login_login).performClick();
        return login;
    }

    /** The stand-in server answers within milliseconds; a second covers the round trip. */
    private static void waitForTheReply() {
        // The wait is bounded by time, not by a condition, since a dropped reply leaves nothing
        // visible to wait for.
        long end = System.currentTimeMillis() + 1000;
        Screens.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void theLoginReplyIsDroppedWhenTheScreenIsFinishingOrDestroyed() {
        LoginActivity finishing = logIn().get();
        finishing.finish();
        waitForTheReply();
        // A null stored user shows the login reply never reached the finishing screen.
        assertNull(new UserSession(finishing).loadUser());

        ActivityController<LoginActivity> destroyed = logIn();
        // The screen goes through pause, stop and destroy in lifecycle order before the reply
        // comes.
        destroyed.pause().stop().destroy();
        waitForTheReply();
        assertNull(new UserSession(destroyed.get()).loadUser());
    }

    @Test
    public void withErrorToastsOnAFailedRequestToastsTheNetworkErrorAndStillReachesTheScreen() throws Exception {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        // A one-element array lets the listener lambda write the outcome; null means no answer
        // yet.
        Boolean[] ok = new Boolean[1];
        ApiService api = new ApiService(screen, (success, tag, result) -> ok[0] = success, false);
        api.setShowErrorToast(true);
        File picture = new File(screen.getCacheDir(), "p.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Uploading to a page that does not exist makes the request fail.
        api.uploadImage(Urls.SERVER_HOST + "/no-such-page.html", picture.getPath());
        Screens.idleUntil(() -> ok[0] != null);
        assertEquals(Boolean.FALSE, ok[0]);
        assertEquals(screen.getString(R.string.network_net_error), ShadowToast.getTextOfLatestToast());

        // Clearing the toasts and the outcome lets the second request show that a success raises
        // no toast.
        ShadowToast.reset();
        ok[0] = null;
        api.searchKeyword("冰箱");
        Screens.idleUntil(() -> ok[0] != null);
        assertEquals(Boolean.TRUE, ok[0]);
        assertNull(ShadowToast.getLatestToast());
    }
}
