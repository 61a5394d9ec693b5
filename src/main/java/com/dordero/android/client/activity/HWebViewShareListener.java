/*
 * Receives Umeng share outcomes for the web page screen: a completed share shows a success toast,
 * while errors and cancellations are dropped without any message.
 */
package com.dordero.android.client.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享结果回调
 */
class HWebViewShareListener implements UMShareListener {
    final HWebViewActivity activity;

    HWebViewShareListener(HWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        com.dordero.android.client.util.ToastUtil.showToast(activity.context,"分享成功！");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
