/*
 * Handles network replies for the invoice info screen, telling submit and add-invoice calls apart
 * by the request tag. A successful submit toasts a confirmation, returns the invoice type and the
 * activity's invoice title through setResult, and closes the screen. A successful add passes the
 * returned data to the activity to fill the form. Server failures toast the server message, and
 * transport failures toast a network error.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.AddInvoiceResult;
import com.dordero.android.client.bean.SubmitInvoiceResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class InvoiceInfoNetListener implements ResultCallback {

    InvoiceInfoNetListener(InvoiceInfoActivity activity) {
        this.activity = activity;
    }

    final InvoiceInfoActivity activity;

    @Override
    public void onResult(boolean success, String tag, Object result) {
        if (success) {
            String data = (String) result;

            // After a successful transport, tags other than these two are ignored with no message.
            if (tag.equals(ApiConstants.SUBMIT_INVOICE)) {
                SubmitInvoiceResult submitInvoiceResult = JsonUtils
                        .fromJson(data,
                                SubmitInvoiceResult.class);
                if (submitInvoiceResult.isSuccess()) {
                    // The success toast text is inline Chinese, not a string resource.
                    ToastUtil.showToast(activity.context, "提交成功");
                    Intent i = new Intent();
                    // The result extras use the keys invoiceType and invoicetext, with the type
                    // fixed at 1 on this path.
                    i.putExtra("invoiceType", 1);// 发票类型
                    i.putExtra("invoicetext", activity.invoiceTitle);// 发票文字
                    activity.setResult(Activity.RESULT_OK, i);
                    activity.finish();
                } else {
                    ToastUtil.showToast(activity.context,
                            submitInvoiceResult.getMessage());
                }
            } else if (tag.equals(ApiConstants.ADD_INVOICE)) {
                AddInvoiceResult addInvoiceResult = JsonUtils.fromJson(data, AddInvoiceResult.class);
                if (addInvoiceResult.isSuccess()) {
                    AddInvoiceResult.DataBean addInvoiceResuleData = addInvoiceResult.getData();
                    activity.fillInvoiceData(addInvoiceResuleData);
                } else {
                    ToastUtil.showToast(activity.context, addInvoiceResult.getMessage());
                }
            }
        } else {
            ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.text_net_connect_error));
        }
    }
};
