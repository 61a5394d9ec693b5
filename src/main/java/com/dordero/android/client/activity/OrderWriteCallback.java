/*
 * Handles the two replies of the order form in OrderWriteActivity. An ORDER_PAGE_INFO reply is
 * bound to the form and reveals the scroll view and bottom bar, or on rejection hides the form and
 * greys the submit button. A SUBMIT_ORDER reply clears the app-wide cart, opens either
 * OrderInfoActivity or OrderPayActivity for the new order, then finishes the form. Exceptions and
 * failed page-info requests grey the submit button, and rejections and failed requests show a
 * message.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.bean.SubmitOrderResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

import java.io.Serializable;

class OrderWriteCallback implements ResultCallback {

    final OrderWriteActivity activity;

    OrderWriteCallback(OrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        if (isSuccess) {
            String authResult = (String) resultData;
            try {
                PageInfoResult resultBean;
                SubmitOrderResult orderResultBean;

                if (methodName.contains(ApiConstants.ORDER_PAGE_INFO)) {
                    resultBean = JsonUtils.fromJson(authResult,
                            PageInfoResult.class);
                    if (resultBean.isSuccess()) {
                        activity.bindPageInfo(resultBean);
                        activity.scrollView.setVisibility(View.VISIBLE);
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.scrollView.setVisibility(View.GONE);
                        // Only the button's background is changed here.
                        activity.submitButton.setBackgroundDrawable(activity.getResources().getDrawable(
                                R.drawable.bg_btn_order_commit_gary));
                        ToastUtil.showToast(activity.context, resultBean.getMessage());
                        activity.handleErrorMessage(resultBean.getMessage());
                    }

                } else if (methodName.contains(ApiConstants.SUBMIT_ORDER)) {
                    orderResultBean = JsonUtils.fromJson(authResult,
                            SubmitOrderResult.class);
                    if (orderResultBean.isSuccess()) {
                        // The size check only skips clearCart when the cart is already empty.
                        if (HaierStoreApplication.getInstance().cartItems.size() != 0) {
                            HaierStoreApplication.getInstance().clearCart();
                        }
                        Intent intent = new Intent();
                        // paymentCode is stored on the activity before the branch, and a null code
                        // throws in equals, which skips both navigation and finish.
                        activity.paymentCode = orderResultBean.getData().getPaymentCode();
                        // A payment code of "cod", or a total that parses to 0 such as "0.00",
                        // goes to OrderInfoActivity. Any other code with a total such as "99.00"
                        // goes to OrderPayActivity.
                        if (activity.paymentCode.equals("cod") || Double.valueOf(orderResultBean.getData().getOrderAmount()) == 0) {
                            intent.setClass(activity.context, OrderInfoActivity.class);
                            intent.putExtra("orderSn", orderResultBean.getData().getOrderSn());
                            intent.putExtra("paymentCode", orderResultBean.getData().getPaymentCode());
                            intent.putExtra("orderAmount", orderResultBean.getData().getOrderAmount());

                            activity.startActivity(intent);
                        } else {
                            intent.setClass(activity.context, OrderPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderSn", orderResultBean.getData().getOrderSn());
                            bundle.putString("paymentCode", orderResultBean.getData().getPaymentCode());
                            bundle.putString("freeinfo", orderResultBean.getData().getFreeInfo());
                            bundle.putString("orderAmount", orderResultBean.getData().getOrderAmount());
                            // The cast throws into the catch if paymentList's runtime type is not
                            // Serializable.
                            bundle.putSerializable("payList", (Serializable) activity.paymentList);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }

                        // finish runs after either startActivity call, so the form is closed once
                        // the order has been created.
                        activity.finish();
                    } else {
                        ToastUtil.showToast(activity.context, orderResultBean.getMessage());
                        activity.handleErrorMessage(orderResultBean.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.submitButton.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.bg_btn_order_commit_gary));
            }
        } else {
            // Only a failed page-info request greys the button, and a failed submit leaves it as
            // it was.
            if (methodName.contains(ApiConstants.ORDER_PAGE_INFO)) {
                activity.submitButton.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.bg_btn_order_commit_gary));
            }
            ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.text_net_connect_error));
        }
    }

}
