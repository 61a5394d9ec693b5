/*
 * Tests the settings screen. Logging out and clearing the cache each open an alert dialog, and a
 * shared helper presses its positive button; the test then waits for the work to finish. Logout
 * must remove the stored user, finish the screen and start login. Clearing must delete a file
 * placed in the cache and show the finished text. A third test checks that the update check
 * reports the newest version and that feedback, about and share open their screens or dialog.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Presses the positive button of the latest alert, so it must run right after the click that
     * opened the dialog.
     */
    private static void confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void confirmedLogoutClearsTheUserAndOpensLogin() {
        Accounts.signIn();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_my_logout).getVisibility());
        activity.findViewById(R.id.tv_my_logout).performClick();
        confirmLatestDialog();
        // The wait ends when logout finishes the activity; the login intent is then taken from the
        // queue.
        Screens.idleUntil(activity::isFinishing);

        // Reads the stored session afresh; a null user shows logout cleared it and did not just
        // leave the screen.
        assertNull(new UserSession(activity).loadUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws IOException {
        // A 4096-byte file in the app's cache directory gives the size count something to find
        // before the screen opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        TextView total = (TextView) activity.findViewById(R.id.tv_setting_cache_total);
        // The size is ready only after setup returns, so the test waits for a positive value
        // before reading the label.
        Screens.idleUntil(() -> activity.cacheSize > 0);
        // Only checks that the label isn't the no-cache text; the exact size format is not
        // asserted.
        assertFalse(total.getText().toString().equals(activity.getString(R.string.text_setting_nocache)));

        activity.findViewById(R.id.rlyt_setting_clear_cache).performClick();
        confirmLatestDialog();
        Screens.idleUntil(() -> total.getText().toString().equals(activity.getString(R.string.text_setting_cleaup_finish)));
        assertEquals(activity.getString(R.string.text_setting_cleaup_finish), total.getText().toString());
        // Besides the label, the file written above must no longer exist.
        assertFalse(cached.exists());
    }

    @Test
    public void checkUpdateSaysTheVersionIsNewestAndTheLinksOpenTheirScreens() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.llyt_setting_check_update).performClick();
        // The update check answers asynchronously, so the test waits for the first toast.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_new_version_now), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_setting_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_setting_recommend).performClick();
        // Recommend opens a share dialog rather than a screen, so its title is compared instead of
        // an intent.
        assertEquals(activity.getString(R.string.text_share_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
