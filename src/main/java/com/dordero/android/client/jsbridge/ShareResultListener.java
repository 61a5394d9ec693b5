/*
 * Receives share outcomes from the Umeng share SDK for WebAppInterface and reports them through
 * the callback id stored under key 101.
 */
package com.dordero.android.client.jsbridge;

import com.dordero.android.client.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final WebAppInterface owner;
    ShareResultListener(WebAppInterface owner){
        this.owner=owner;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(owner.context, platform + " 分享成功啦");
        // Maps the platform to the channel code sent to the server: QQ 1, QZONE 2, WEIXIN 3,
        // WEIXIN_CIRCLE 4, SINA 5. Any other platform keeps the previous value, which starts at 0.
        if (platform == SHARE_MEDIA.QQ) {
            owner.shareChannel = 1;
        } else if (platform == SHARE_MEDIA.QZONE) {
            owner.shareChannel = 2;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            owner.shareChannel = 3;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            owner.shareChannel = 4;
        } else if (platform == SHARE_MEDIA.SINA) {
            owner.shareChannel = 5;
        }
        // Posts the share statistic with the channel just set, then tells the page SUCCESS.
        owner.httpShare();
        owner.webView.loadUrl(BaseJsInterface.buildCallJs(owner.callbackIds.get(101), "SUCCESS"));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToast(owner.context, platform + " 分享失败啦");
        owner.webView.loadUrl(BaseJsInterface.buildCallJs(owner.callbackIds.get(101), "ERROR"));
    }

    /**
     * Cancelling sends nothing to the page, so the callback stored under 101 gets no answer.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
