/*
 * Checks the feedback form. A helper opens a new screen, fills content and contact, and submits. A
 * valid submission shows the thanks toast and closes. Invalid ones each stop on a specific
 * validation toast.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity submit(String content, String contact) {
        // Every call opens a new activity, so each submission below starts from an empty screen.
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_email_edit)).setText(contact);
        activity.findViewById(R.id.feedback_sub_btn).performClick();
        return activity;
    }

    @Test
    public void sendsTheFeedbackShowsTheThanksAndCloses() {
        FeedBackActivity activity = submit("结算页很好用", "demo@example.com");
        // The thanks toast comes from the reply, hence the wait; closing is awaited separately.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Screens.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksContentAndContactBeforeSending() {
        // With empty content the content message is the one shown, so content is checked before
        // the contact.
        FeedBackActivity activity = submit("", "13800000000");
        assertEquals(activity.getString(R.string.text_feed_content_input_null), ShadowToast.getTextOfLatestToast());
        submit("好", "");
        assertEquals(activity.getString(R.string.text_mobile_input_error_null), ShadowToast.getTextOfLatestToast());
        // 12345 fails the contact check; in the first test an email address passed it.
        submit("好", "12345");
        assertEquals(activity.getString(R.string.text_mobile_input_error), ShadowToast.getTextOfLatestToast());
        // This checks only the first screen opened in this test; the later submissions used their
        // own screens.
        assertFalse(activity.isFinishing());
    }
}
