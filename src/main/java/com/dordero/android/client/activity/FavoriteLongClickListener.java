/*
 * Long-pressing a favorite row opens the delete confirmation for that row's list position.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.AdapterView;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

    FavoriteLongClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    final MyFavoriteActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDeleteDialog(position);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

};
