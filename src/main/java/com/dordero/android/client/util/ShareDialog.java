/*
 * open shows an AlertDialog listing LABELS under the share title, and the index of the tapped row
 * picks the platform from PLATFORMS. share then builds a plain-text ACTION_SEND intent, starts it
 * through the system chooser and reports to the listener with that platform.
 */
package com.dordero.android.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share sheet: the user picks a platform, and the title, text and link go out through the
 * system's share chooser; the listener hears which platform was used, or the error.
 */
public class ShareDialog {

    /**
     * PLATFORMS is index-aligned with LABELS: the dialog returns a row index, so both arrays need
     * the same length and order.
     */
    static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    public static void show(Activity activity, String title, String text, String url, String imageUrl,
                            UMShareListener listener) {
        open(activity, title, text, url, listener);
    }

    public static void show(Activity activity, String title, String text, String url, Bitmap image,
                            UMShareListener listener) {
        open(activity, title, text, url, listener);
    }

    static void open(final Activity activity, final String title, final String text, final String url,
                     final UMShareListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(LABELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(activity, PLATFORMS[which], title, text, url, listener);
            }
        }).show();
    }

    static void share(Activity activity, SHARE_MEDIA platform, String title, String text, String url,
                      UMShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link are joined with one space: text "Hi" and url "u" give "Hi u", a null text
        // gives "u" alone, and both null give an empty string.
        send.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + " ") + (url == null ? "" : url));
        try {
            activity.startActivity(Intent.createChooser(send, title));
            // onResult comes as soon as the chooser is launched, before the user has picked an
            // app; only a missing handler reaches onError.
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
