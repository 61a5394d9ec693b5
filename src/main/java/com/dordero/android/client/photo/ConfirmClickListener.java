/*
 * Passes the OK button tap to the activity, which returns the selected paths as its result and
 * finishes.
 */
package com.dordero.android.client.photo;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PhotoSelectorActivity activity;

    ConfirmClickListener(final PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnResult();
    }
}
