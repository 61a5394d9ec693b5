package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * "From album" in the avatar popup: picks an image; from KitKat on the result is a document uri,
 * which MyInfoActivity resolves under REQUEST_ALBUM_KITKAT.
 */
class MyInfoAlbumClickListener implements View.OnClickListener {

    MyInfoAlbumClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.popupWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.startActivityForResult(intent, MyInfoActivity.REQUEST_ALBUM_KITKAT);
        } else {
            activity.startActivityForResult(intent, MyInfoActivity.REQUEST_ALBUM);
        }
    }
}
