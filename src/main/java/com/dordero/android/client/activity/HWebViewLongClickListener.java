/*
 * Returning true marks every long press on the attached view as consumed, so no default long-press
 * handling, such as a context menu, runs.
 */
package com.dordero.android.client.activity;

import android.view.View;

/**
 * webview内容区长按(禁止)
 */
class HWebViewLongClickListener implements View.OnLongClickListener {
    final HWebViewActivity activity;

    HWebViewLongClickListener(HWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
