/*
 * Tests the main tab screen. nextStarted skips any guide tour started on a first run, so that
 * assertions see the screen a tab actually opened. Selecting the circle tab, or the cart tab as a
 * guest, starts another screen and leaves home selected. Pressing back twice quickly exits. An
 * installed build of 99 forces an upgrade whose download fails and closes its progress dialog.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The next screen the main screen started, past the guide tour of a first start. */
    private static Intent nextStarted(MainActivity main) {
        // Each call removes one intent from the started queue, so the loop drops guide tour
        // entries and returns null once the queue is empty.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent().getClassName().equals(GuideTourActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theCircleTabOpensTheCircleAndAGuestsCartTabOpensLoginBothLeavingHomeSelected() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String home = main.getString(R.string.text_main_home);

        main.tabHost.setCurrentTabByTag(main.getString(R.string.text_main_circle));
        Intent circle = nextStarted(main);
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        // The URL ends with an empty userCode because no user is signed in during this test.
        assertTrue(circle.getStringExtra("webpage_url").endsWith("?userCode="));
        // The tab host switches back to home after starting the other screen, so the circle tab
        // never stays selected.
        assertEquals(home, main.tabHost.getCurrentTabTag());

        main.tabHost.setCurrentTabByTag(main.getString(R.string.text_main_shoppingcart));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(home, main.tabHost.getCurrentTabTag());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The device has been up a while (Robolectric's clock starts near zero).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals(main.getString(R.string.text_main_exit_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // The second press comes at once on the same clock, within the exit window opened by the
        // first press, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedUpgradeDownloadClosesItsProgressDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package manager's versionCode before the screen is created makes the app's
        // version check report build 99.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 99;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Screens.idleUntil(() -> main.versionData != null); // build 99 is below the server's minimum
        // must_update is the forced-upgrade button in the version dialog, and pressing it replaces
        // that dialog with a ProgressDialog for the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.must_update).performClick();
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        Screens.idleUntil(() -> !download.isShowing()); // no apk arrives: no external storage here
        assertFalse(download.isShowing());
    }
}
