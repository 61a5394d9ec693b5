/*
 * Switches the header title between the image grid and the album list. Going back to the grid also
 * refreshes the OK count.
 */
package com.dordero.android.client.photo;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

    final PhotoSelectorActivity activity;

    TitleClickListener(final PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When albumList is null, the else branch runs and only the grid is made visible.
        if (activity.imageGrid.getVisibility() == View.VISIBLE && activity.albumList != null) {
            activity.imageGrid.setVisibility(View.GONE);
            activity.albumList.setVisibility(View.VISIBLE);
        } else {
            if (activity.albumList != null) {
                activity.albumList.setVisibility(View.GONE);
            }
            activity.imageGrid.setVisibility(View.VISIBLE);
            activity.updateOkButton();
        }
    }
}
