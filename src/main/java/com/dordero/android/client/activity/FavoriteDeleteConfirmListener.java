/*
 * Runs when the user confirms deleting a favorite. It removes the entry from the activity's list,
 * redraws the list, then asks the server to remove it by user id and product id.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.dordero.android.client.bean.FavoriteBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FavoriteDeleteConfirmListener implements DialogInterface.OnClickListener {

    FavoriteDeleteConfirmListener(MyFavoriteActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final MyFavoriteActivity activity;
    final int position;

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The list position is one ahead of the favorites index, so position 3 selects
        // favorites.get(2).
        FavoriteBean.Favorite f = activity.favorites.get(position - 1);
        activity.favorites.remove(f);
        activity.adapter.notifyDataSetChanged();
        activity.refreshRequest.removeFavorite(activity.userId, f.getProductId() + "");
    }
};
