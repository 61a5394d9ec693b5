/*
 * Checks that leaving the apply-success screen, by the header's left icon or by the back key,
 * starts the after-sales home rather than just going back. No sign-in or extras are given, so the
 * screen is built with a plain setup.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesApplySucceeActivityTest {

    @Test
    public void theBackIconAndTheBackKeyReturnToTheAfterSalesHome() {
        SalesApplySucceeActivity activity = Robolectric.setupActivity(SalesApplySucceeActivity.class);
        activity.findViewById(R.id.iv_profile_header_left).performClick();
        assertEquals(SalesSriviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each check takes the next started intent, so the back key must start a second one of its
        // own.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SalesSriviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
