/*
 * Checks the change-password screen once signed in. It fills the three password fields directly
 * and clicks submit, then reads the latest toast and whether the screen is finishing. A good
 * change closes the screen, while a mismatch or a wrong old password keeps it open.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private ChangePasswordActivity activity;

    @Before
    public void open() {
        Accounts.signIn();
        activity = Robolectric.setupActivity(ChangePasswordActivity.class);
    }

    /**
     * Sets the activity's own EditText fields, which the test reaches directly, then submits.
     */
    private void submit(String old, String now, String again) {
        activity.formerPasswordEdit.setText(old);
        activity.newPasswordEdit.setText(now);
        activity.affirmPasswordEdit.setText(again);
        activity.findViewById(R.id.btn_modify_submit).performClick();
    }

    @Test
    public void theServerChangesThePasswordAndTheScreenCloses() {
        // Using the demo password as old, new and confirmed value leaves the account's password as
        // it was.
        submit(Accounts.DEMO_PASSWORD, Accounts.DEMO_PASSWORD, Accounts.DEMO_PASSWORD);
        Screens.idleUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mismatchedOrWrongPasswordsAreTold() {
        submit(Accounts.DEMO_PASSWORD, "abcdef", "abcdeg");
        // A mismatch is caught before any request, so the toast is already there without waiting.
        assertEquals(activity.getString(R.string.text_new_password_not_same), ShadowToast.getTextOfLatestToast());
        submit("wrong1", "abcdef", "abcdef");
        // The mismatch toast was the first one shown, so a count above one means the
        // wrong-old-password answer has arrived.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
