/*
 * Loads the after-sales progress list. It always ends the pull-to-refresh first. A successful
 * reply with data gets a new ProgressQueryAdapter over the returned list. A refused reply is
 * toasted and also passed to handleErrorMessage, and a network failure shows the connection-error
 * toast.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProgressQueryAdapter;
import com.dordero.android.client.bean.ProgressQueryResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class SalesProgressQueryLoadCallback implements ResultCallback {
    final SalesProgressQueryActivity activity;

    SalesProgressQueryLoadCallback(SalesProgressQueryActivity salesProgressQueryActivity) {
        this.activity = salesProgressQueryActivity;
    }

    @Override
    public void onResult(boolean succeed, String url, Object result) {
        // This runs before any branch, so the refresh indicator stops whatever the outcome.
        this.activity.refreshListView.onRefreshComplete();
        if (succeed) {
            String json = (String) result;
            ProgressQueryResult progressQueryResult = JsonUtils.fromJson(json, ProgressQueryResult.class);
            if (progressQueryResult.isSuccess()) {
                // Empty or null data shows a toast and keeps the previous adapter and its data.
                if (progressQueryResult.getData() == null || progressQueryResult.getData().size() == 0) {
                    ToastUtil.showToast(this.activity.context, "暂无进度数据");
                    return;
                } else {
                    // The returned list replaces dataList and gets a fresh adapter rather than
                    // being merged into the old data.
                    this.activity.dataList = progressQueryResult.getData();
                    this.activity.adapter = new ProgressQueryAdapter(this.activity.context, this.activity.dataList);
                    this.activity.listView.setAdapter(this.activity.adapter);
                    return;
                }
            } else {
                ToastUtil.showToast(this.activity.context, progressQueryResult.getMessage());
                // The same message is handed to handleErrorMessage after the toast.
                this.activity.handleErrorMessage(progressQueryResult.getMessage());
                return;
            }
        }
        // Only reached when succeed is false, since every success branch returns earlier.
        ToastUtil.showToast(this.activity.context, this.activity.getResources().getString(R.string.text_net_connect_error));
    }
}
