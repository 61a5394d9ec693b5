/*
 * Stops the favorites screen's pull-to-refresh indicator when run.
 */
package com.dordero.android.client.activity;

class FavoriteRefreshRunnable implements Runnable {

    FavoriteRefreshRunnable(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    final MyFavoriteActivity activity;

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
    }
};
