/*
 * Reacts to the outcome of a Umeng share from the product detail page. Failures toast the platform
 * name with a failure note, and cancels are ignored. A success toasts the platform, records a
 * share-type code for it and calls share() on the activity.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ProductDetailNativeActivity activity;

    ShareResultListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        ToastUtil.showToast(this.activity.activityContext, media + " 分享失败啦");
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        ToastUtil.showToast(this.activity.activityContext, media + " 分享成功啦");
        // The codes are QQ 1, QZone 2, WeChat 3, WeChat Moments 4 and Sina 5; any other platform
        // leaves shareType at its previous value before share() runs.
        if (media == SHARE_MEDIA.QQ) {
            this.activity.shareType = 1;
        } else if (media == SHARE_MEDIA.QZONE) {
            this.activity.shareType = 2;
        } else if (media == SHARE_MEDIA.WEIXIN) {
            this.activity.shareType = 3;
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            this.activity.shareType = 4;
        } else if (media == SHARE_MEDIA.SINA) {
            this.activity.shareType = 5;
        }
        this.activity.share();
    }
}
