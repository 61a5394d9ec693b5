/*
 * Starts the payment chosen in OrderPayActivity from the server's reply. For ALIPAY the returned
 * order info is passed to AlipayPayer. For WEIXIN_PAY the returned fields are copied into a WeChat
 * PayReq that is sent through the activity's wxApi. Rejected replies show their message and call
 * handleErrorMessage, failed requests show the connection error, and exceptions are only printed.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.AlipayResult;
import com.dordero.android.client.bean.WeiXinResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.pay.AlipayPayer;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;

class OrderPayCallback implements ResultCallback {

    final OrderPayActivity activity;

    OrderPayCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        if (isSuccess) {
            AlipayResult bean;
            String authResult = (String) resultData;
            try {
                if (methodName.equals(ApiConstants.ALIPAY)) {
                    bean = JsonUtils.fromJson(authResult, AlipayResult.class);
                    if (bean.isSuccess()) {
                        AlipayResult.DataBean data = bean.getData();
                        AlipayPayer alipay = new AlipayPayer(activity.context, data.getOrderInfo());
                        alipay.pay();
                    } else {
                        ToastUtil.showToast(activity.context, bean.getMessage());
                        activity.handleErrorMessage(bean.getMessage());
                    }
                } else if (methodName.equals(ApiConstants.WEIXIN_PAY)) {
                    WeiXinResult wxBean = JsonUtils.fromJson(authResult, WeiXinResult.class);
                    if (wxBean.isSuccess()) {
                        WeiXinResult.DataBean data = wxBean.getData();
                        // Every request field except packageValue is copied unchanged from the
                        // server's reply, including the sign value.
                        PayReq request = new PayReq();
                        request.appId = data.getAppid();
                        request.partnerId = data.getPartnerid();
                        request.prepayId = data.getPrepayid();
                        // packageValue is the fixed "Sign=WXPay" string that the WeChat SDK's app
                        // payment request uses, not a value from the server.
                        request.packageValue = "Sign=WXPay";
                        request.sign = data.getSign();
                        request.nonceStr = data.getNoncestr();
                        request.timeStamp = data.getTimestamp();
                        // sendReq only hands the request to WeChat, so the payment outcome is not
                        // reported through this callback.
                        activity.wxApi.sendReq(request);
                    } else {
                        ToastUtil.showToast(activity.context, wxBean.getMessage());
                        activity.handleErrorMessage(wxBean.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.text_net_connect_error));
        }
    }

}
