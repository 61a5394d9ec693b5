/*
 * Runs a blocking Alipay payment off the UI thread and posts the raw result string, tagged with
 * its order number, to the owner's handler so PayHandler can interpret it.
 */
package com.dordero.android.client.jsbridge;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝异步任务
 */
class AlipayRunnable implements Runnable {
    final PayJsInterface owner;
    final String payInfo;
    final String orderNo;

    AlipayRunnable(PayJsInterface owner, String payInfo, String orderNo) {
        this.owner = owner;
        this.payInfo = payInfo;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(owner.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        // Must equal the value PayHandler switches on, or the result falls into its default branch
        // and is dropped.
        msg.what = 1;
        msg.obj = result;

        msg.getData().putString("orderNo", orderNo);
        owner.handler.sendMessage(msg);
    }
}
