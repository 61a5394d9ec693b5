/*
 * Reacts to a tap in the album list by loading that album's paths into the grid. It then clears
 * the current selection, hides the album list, shows the grid and refreshes the OK count.
 */
package com.dordero.android.client.photo;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoSelectorActivity activity;

    AlbumItemClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the "all images" row. Every other row maps to a folder key one place earlier in
        // the album adapter.
        if (position == 0) {
            activity.gridAdapter.setData(activity.allImagePaths);
        } else {
            String key = activity.albumAdapter.getFolderName(position);
            activity.gridAdapter.setData(activity.albumPaths.get(key));
        }
        activity.selectedPaths.clear();
        activity.albumList.setVisibility(View.GONE);
        activity.imageGrid.setVisibility(View.VISIBLE);
        activity.updateOkButton();
    }
}
