/*
 * Every overload ends in the CharSequence one, which skips a null context or a null or empty text
 * and otherwise shows a LENGTH_SHORT toast.
 */
package com.dordero.android.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty message shows nothing.
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageId) {
        showToast(context, context.getText(messageId));
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }
}
