/*
 * Runs Alipay's blocking PayTask on a new thread, hands its raw answer back to the UI thread, and
 * there reads it with AlipayResult2 to pick one of three outcomes. The context must be an
 * Activity, since pay casts it and showResult finishes it on success.
 */
package com.dordero.android.client.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dordero.android.client.activity.OrderPaySucceeActivity;
import com.dordero.android.client.util.ToastUtil;

/**
 * Pays a server-signed order through the Alipay SDK off the main thread, then opens the
 * pay-success screen in place of the pay screen, or tells the user the outcome.
 */
public class AlipayPayer {

    private final Context context;
    private final String orderInfo;

    public AlipayPayer(Context context, String orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public void pay() {
        final Activity activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until Alipay answers, so it must stay off the main thread.
                final String raw = new PayTask(activity).pay(orderInfo, true);
                // Starting an activity and showing a toast are done on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(raw);
                    }
                });
            }
        }).start();
    }

    void showResult(String raw) {
        AlipayResult2 result = new AlipayResult2(raw);
        result.parse();
        String status = result.getResultStatus();
        // TextUtils.equals takes a null status, such as from an empty answer, and it falls through
        // to the failure toast.
        if (TextUtils.equals(status, "9000")) {
            context.startActivity(new Intent(context, OrderPaySucceeActivity.class));
            ((Activity) context).finish();
        } else if (TextUtils.equals(status, "8000")) {
            // For 8000 the payment is not yet confirmed, so the pay screen stays open.
            ToastUtil.showToast(context, "支付结果确认中");
        } else {
            ToastUtil.showToast(context, "支付失败");
        }
    }
}
