/*
 * Receives Alipay results posted by AlipayRunnable, maps the parsed result status to SUCCESS, WAIT
 * or FAIL for the page and shows a matching toast. The callback id is found in the owner's
 * callbackIds by the order number carried in the message's data bundle.
 */
package com.dordero.android.client.jsbridge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dordero.android.client.pay.AlipayResult2;
import com.dordero.android.client.util.ToastUtil;

class PayHandler extends Handler {
    final PayJsInterface owner;

    PayHandler(PayJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AlipayResult2 payResult = new AlipayResult2((String) msg.obj);
                payResult.parse();

                String resultStatus = payResult.getResultStatus();

                String orderNo = msg.getData().getString("orderNo");
                // Uses the orderNo key that pay stored, so each order's result reaches the caller
                // that started it.
                long callbackId = owner.callbackIds.get(orderNo);

                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(owner.context, "支付成功");
                    owner.webView.loadUrl(BaseJsInterface.buildCallJs(callbackId, "SUCCESS"));
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showToast(owner.context, "支付结果确认中");
                    owner.webView.loadUrl(BaseJsInterface.buildCallJs(callbackId, "WAIT"));
                } else {
                    // Any status other than 9000 or 8000, including a missing one, is reported as
                    // FAIL.
                    ToastUtil.showToast(owner.context, "支付失败");
                    owner.webView.loadUrl(BaseJsInterface.buildCallJs(callbackId, "FAIL"));
                }
                break;
            default:
                break;
        }
    }
}
