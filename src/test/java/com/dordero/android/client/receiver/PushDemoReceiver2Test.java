/*
 * Feeds PushDemoReceiver2 a push broadcast carrying a text payload. It checks that the receiver
 * opens MessagesActivity with that text, marked as coming from the push. The main looper is then
 * run one task at a time to show the receiver settles instead of re-sending.
 */
package com.dordero.android.client.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordero.android.client.ui.message.MessagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiver2Test {

    @Test
    public void aPushedPayloadOpensTheMessagesScreenWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Action code 10001 with a byte payload plus task and message ids; the payload is encoded
        // with the platform default charset, which is UTF-8 on Android.
        Intent push = new Intent("com.igexin.sdk.action.MTAergqkaq5vVaA8ITIEV6").putExtra("action", 10001)
                .putExtra("payload", "您的订单已发货".getBytes()).putExtra("taskid", "t1").putExtra("messageid", "m1");
        new PushDemoReceiver2().onReceive(app, push);
        // The receiver's echo of the push action comes back to it once, and must not be sent again.
        for (int i = 0; i < 5 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Five tasks is a cap: if the looper still has work after them, the push keeps echoing and
        // the test fails here.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // The screen is started from the application context, so it is recorded on the
        // application's shadow.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(MessagesActivity.FROM_GETUI, shown.getStringExtra(MessagesActivity.FROM_WHERE));
        assertEquals("您的订单已发货", shown.getStringExtra(MessagesActivity.MSG_GETUI));
    }
}
