/*
 * Handles the server reply to a favorites change on the favorites screen. It parses the JSON into
 * a FavoriteChangeBean, then either redraws the list, shows the empty state or toasts an error. It
 * reads and updates the activity's favorites list, adapter and pull-to-refresh view.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.FavoriteChangeBean;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class FavoriteChangeResponseListener implements ResultCallback {

    FavoriteChangeResponseListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    final MyFavoriteActivity activity;

    @Override
    public void onResult(boolean success, String tag, Object result) {
        if (success) {
            String data = (String) result;
            FavoriteChangeBean favoriteChangeBean = JsonUtils.fromJson(data, FavoriteChangeBean.class);
            if (favoriteChangeBean.isSuccess()) {
                // An empty or null list returns early here, which skips the onRefreshComplete call
                // at the end of the method.
                if (activity.favorites == null || activity.favorites.size() == 0) {
                    activity.showEmptyState();
                    return;
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.adapter.notifyDataSetChanged();
                // Appending an empty string turns a null message into the text "null" rather than
                // passing null to the toast.
                ToastUtil.showToast(activity, favoriteChangeBean.getMessage() + "");
            }
        } else {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.text_net_connect_error));
        }
        activity.refreshListView.onRefreshComplete();
    }
};
