/*
 * Handles the two replies of the instalment payment screen, OrderHbPayActivity. HB_COST returns
 * the plans to list, and HB_ALIPAY returns order info that is handed to AlipayPayer to start
 * payment. Rejected replies show their message and call handleErrorMessage, and failed requests
 * show the connection error. Parsing here has no try block, so a parse exception propagates out of
 * onResult.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.AlipayResult;
import com.dordero.android.client.bean.HbCostResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.pay.AlipayPayer;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

import java.util.List;

class OrderHbPayCallback implements ResultCallback {
    final OrderHbPayActivity activity;

    OrderHbPayCallback(OrderHbPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        if (isSuccess) {
            String authResult = (String) resultData;
            if (methodName.equals(ApiConstants.HB_COST)) {
                HbCostResult bean = JsonUtils.fromJson(authResult, HbCostResult.class);
                if (bean.isSuccess()) {
                    HbCostResult.DataBean data = bean.getData();
                    List<HbCostResult.PayListBean> list = data.getPayList();
                    // Each pass overwrites amountText, so the amount of the last plan stays shown,
                    // and an empty list leaves the text unchanged.
                    for (HbCostResult.PayListBean plan : list) {
                        activity.amountText.setText("￥" + plan.getYuan());
                    }
                    // Plans are appended, not replaced, so a second HB_COST reply adds its plans
                    // after the existing ones.
                    activity.plans.addAll(data.getPayList());
                    activity.plansAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(activity.context, bean.getMessage());
                    activity.handleErrorMessage(bean.getMessage());
                }
            } else if (methodName.equals(ApiConstants.HB_ALIPAY)) {
                AlipayResult bean = JsonUtils.fromJson(authResult, AlipayResult.class);
                if (bean.isSuccess()) {
                    AlipayResult.DataBean data = bean.getData();
                    AlipayPayer alipay = new AlipayPayer(activity.context, data.getOrderInfo());
                    alipay.pay();
                } else {
                    ToastUtil.showToast(activity.context, bean.getMessage());
                    activity.handleErrorMessage(bean.getMessage());
                }
            }
        } else {
            ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.text_net_connect_error));
        }
    }

}
