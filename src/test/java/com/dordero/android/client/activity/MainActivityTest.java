package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The next screen the main screen started, past the guide tour of a first start. */
    private static Intent nextStarted(MainActivity main) {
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
        assertTrue(circle.getStringExtra("webpage_url").endsWith("?userCode="));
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
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
