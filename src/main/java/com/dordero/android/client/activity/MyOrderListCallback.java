/*
 * Dispatches replies for MyOrderListActivity by methodName: an order list refresh, an order
 * cancellation, or the fetch of online payment methods before paying an order. Every reply first
 * ends the pull-to-refresh state. The list reply replaces the orders, a cancel marks the order at
 * clickedPosition as cancelled, and the payment-method reply opens OrderPayActivity for that
 * order. The cancel and pay branches both read clickedPosition, so it must be set to the tapped
 * order before the request. Server rejections show the message and call handleErrorMessage, while
 * exceptions and failed requests show the connection error text.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.bean.OnlinePayResult;
import com.dordero.android.client.bean.OrderListResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.Serializable;

class MyOrderListCallback implements ResultCallback {

    final MyOrderListActivity activity;

    MyOrderListCallback(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        // This runs before any branch, so the refresh indicator stops whether the request
        // succeeded, failed or threw.
        activity.orderListView.onRefreshComplete();
        if (isSuccess) {
            String authResult = (String) resultData;
            try {
                // The list and cancel branches match with contains, so a longer method name that
                // includes the constant still matches, while the payment-method branch needs an
                // exact match.
                if (methodName.contains(ApiConstants.ORDER_LIST)) {
                    OrderListResult resultBean = JsonUtils
                            .fromJson(authResult, OrderListResult.class);
                    if (resultBean.isSuccess()) {
                        // Clearing before addAll makes each reply replace the shown list instead
                        // of appending to it.
                        activity.orders.clear();
                        activity.orders.addAll(resultBean.getData());
                        activity.orderAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(activity.context, resultBean.getMessage());
                        activity.handleErrorMessage(resultBean.getMessage());
                    }
                } else if (methodName.contains(ApiConstants.CANCEL_ORDER)) {
                    ApiNewResult resultBean = JsonUtils.fromJson(authResult,
                            ApiNewResult.class);
                    if (resultBean.isSuccess()) {
                        // This relies on clickedPosition still pointing at the cancelled order. An
                        // out-of-range index throws into the catch.
                        OrderListResult.OrderListData data = activity.orders.get(activity.clickedPosition);
                        // Only the local status is changed and the list is not reloaded, so the
                        // row shows as cancelled after the adapter refresh.
                        data.setOrderStatus(activity.getResources().getInteger(
                                R.integer.order_status_canel));
                        activity.orderAdapter.notifyDataSetChanged();
                    } else {
                        Toast toast = Toast.makeText(activity.context, resultBean.getMessage(),
                                Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                        activity.handleErrorMessage(resultBean.getMessage());
                    }
                } else if (methodName.equals(ApiConstants.ONLINE_PAY_LIST)) {
                    OnlinePayResult bean = JsonUtils.fromJson(authResult,
                            OnlinePayResult.class);
                    if (bean.isSuccess()) {
                        // Payment methods are cached on the first reply, and later replies keep
                        // the existing list and ignore the new data.
                        if (activity.payments.size() == 0)
                            activity.payments.addAll(bean.getData());
                        OrderListResult.OrderListData data = activity.orders.get(activity.clickedPosition);
                        // The order's own payment code is kept in queryText and sent on with the
                        // order number, amount and cached payment list.
                        activity.queryText = data.getPaymentCode();
                        Intent intent = new Intent(activity, OrderPayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderSn", data.getOrderSn());
                        bundle.putString("orderAmount", data.getOrderAmount());
                        bundle.putString("paymentCode", activity.queryText);
                        bundle.putSerializable("payList", (Serializable) activity.payments);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    } else {
                        ToastUtil.showToast(activity.context, bean.getMessage());
                        activity.handleErrorMessage(bean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Parse failures are printed and the user is shown the generic error message.
                e.printStackTrace();
                ToastUtil.showToast(activity.context,
                        activity.getResources().getString(R.string.text_net_connect_error));
            }
        } else {
            Toast toast = Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
