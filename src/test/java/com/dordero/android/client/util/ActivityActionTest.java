/*
 * Runs ActivityAction.runAndWait on a thread of its own. It checks that the thread stays blocked
 * while the dialog it opened is up. Once the dialog's positive button is pressed, the thread gets
 * the value passed to complete.
 */
package com.dordero.android.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dordero.android.client.Screens;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A bridge call (off the main thread) waits for the dialog it opens, as the JS alert/confirm/prompt do. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActionTest {

    @Test
    public void aCallerOffTheMainThreadWaitsForTheAnswerOfTheDialog() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityAction action = new ActivityAction(activity);
        AtomicReference<Object> answer = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            // The dialog is built and shown on the main thread, and the positive button's listener
            // hands TRUE to complete, which releases the wait.
            action.runAndWait(() -> new AlertDialog.Builder(activity).setMessage("确认?")
                    .setPositiveButton("确定", (dialog, which) -> action.complete(Boolean.TRUE)).show());
            answer.set(action.getResult());
        });
        bridge.start();
        // The dialog appears only after the main looper runs the posted work, so the test idles
        // the looper until then.
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Gives the bridge thread time to return if it were not waiting, so its being alive
        // afterwards shows it is blocked.
        Thread.sleep(100);
        assertTrue(bridge.isAlive());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the positive button ends the wait, and the test idles until the thread exits.
        Screens.idleUntil(() -> !bridge.isAlive());
        assertEquals(Boolean.TRUE, answer.get());
    }
}
