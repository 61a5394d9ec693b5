/*
 * Closes the photo selector without setting a result when the header back button is tapped.
 */
package com.dordero.android.client.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PhotoSelectorActivity activity;

    BackClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
