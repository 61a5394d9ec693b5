/*
 * Toggles one grid image in or out of the shared selection when it is tapped. It then updates that
 * cell's check mark and the OK button count.
 */
package com.dordero.android.client.photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordero.android.client.R;

class ImageSelectListener implements View.OnClickListener {

    final PhotoSelectorActivity.ImageGridAdapter gridAdapter;
    final int position;

    ImageSelectListener(PhotoSelectorActivity.ImageGridAdapter gridAdapter, int position) {
        this.gridAdapter = gridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //选择图片
        ImageView listener = (ImageView) ((ViewGroup) v.getParent()).findViewById(R.id.iv_grid_cb);
        // The check mark view is found through the tapped image's parent, since the listener only
        // receives the image view itself.
        if (gridAdapter.activity.selectedPaths.contains(gridAdapter.getPath(position))) {
            gridAdapter.activity.selectedPaths.remove(gridAdapter.getPath(position));
            listener.setImageResource(R.drawable.ic_ps_unselected);
        } else {
            // Additions stop silently at maxCount. With maxCount 2 and two images selected,
            // tapping a third image changes nothing except the button refresh.
            if (gridAdapter.activity.selectedPaths.size() < gridAdapter.activity.maxCount) {
                gridAdapter.activity.selectedPaths.add(gridAdapter.getPath(position));
                listener.setImageResource(R.drawable.ic_ps_selected);
            }
        }
        gridAdapter.activity.updateOkButton();
    }
}
