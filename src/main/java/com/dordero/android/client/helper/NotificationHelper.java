/*
 * Lazily created singleton that posts a notification which opens a given activity when tapped, and
 * can cancel the last one posted. showNotification fetches the NotificationManager and records the
 * id. cancelNotification uses both, so it does nothing until showNotification has run at least
 * once.
 */
package com.dordero.android.client.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.dordero.android.client.R;

public class NotificationHelper {

    /**
     * Only the first call's context is kept; any context passed later is ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    private static NotificationHelper instance = null;

    NotificationManager notificationManager;

    private int lastId = 0;

    Context context;

    private NotificationHelper(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(int id, String ticker, String content, Class activity){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, activity);
        // With request code 0 and no flags, a PendingIntent equal to an existing one is reused as
        // it is.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.visitor)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.visitor))
                .setTicker(ticker)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(ticker)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .build();
        // Setting defaults after build turns on only the default vibration; the sound and light
        // defaults are not included.
        notification.defaults = Notification.DEFAULT_VIBRATE;
        // cancelNotification cancels the id most recently used here.
        lastId = id;
        notificationManager.notify(id, notification);

    }

    /**
     * Cancels only the most recent id, so earlier notifications posted with other ids stay shown.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(lastId);
        }
    }
}
