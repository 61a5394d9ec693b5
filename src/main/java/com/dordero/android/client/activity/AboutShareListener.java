/*
 * Shows a toast for the outcome of a share started from AboutActivity. The share library calls
 * back with success, error or cancel, and each maps to its own string resource, shown on the
 * activity's context.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class AboutShareListener implements UMShareListener {
    /**
     * Held only so that each callback can reach the activity's context for its toast.
     */
    final AboutActivity activity;

    AboutShareListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(activity.context, R.string.text_share_success);
    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t 失败原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToast(activity.context, R.string.text_share_error);
    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToast(activity.context, R.string.text_share_cancel);
    }
}
