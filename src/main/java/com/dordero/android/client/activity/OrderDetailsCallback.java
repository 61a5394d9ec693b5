/*
 * Fills OrderDetailsActivity's screen from an order detail reply, handling only method names that
 * contain ORDER_DETAIL. The first entry of the returned data list supplies the order number and
 * time, status, consignee, phone, region, address, products, payment name, invoice title, amounts
 * and remark. The discount rows for promotion, reduction, coupon, gift card and coupon code appear
 * only when their amount is above zero. A rejected reply shows its message and calls
 * handleErrorMessage, a failed request shows the connection error, and any exception while binding
 * is only printed.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.OrderDetailProductAdapter;
import com.dordero.android.client.bean.OrderListResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class OrderDetailsCallback implements ResultCallback {

    final OrderDetailsActivity activity;

    OrderDetailsCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        if (isSuccess) {
            String authResult = (String) resultData;
            try {
                OrderListResult resultBean = null;
                OrderListResult.OrderListData data = null;

                if (methodName.contains(ApiConstants.ORDER_DETAIL)) {
                    resultBean = JsonUtils.fromJson(authResult,
                            OrderListResult.class);
                    if (resultBean.isSuccess()) {

                        // The layout is made visible before the fields are filled, so a later
                        // throw leaves the fields set so far on show.
                        activity.detailsLayout.setVisibility(View.VISIBLE);
                        // Only the first order in data is used, and an empty list throws
                        // IndexOutOfBoundsException into the catch.
                        data = resultBean.getData().get(0);
                        activity.orderSnText.setText("订单号:" + data.getOrderSn() + "\n"
                                + "下单时间:" + data.getAddTimeStr());
                        activity.statusText.setText(activity.getStatusText(data.getOrderStatus()));
                        activity.nameText.setText(data.getConsignee());
                        activity.addressText.setText(data.getPhone());
                        activity.regionText.setText(data.getRegionName());
                        activity.addressText2.setText(data.getAddress());

                        activity.products.clear();
                        activity.products.addAll(data.getProductList());

                        // A new adapter is built on each reply, wrapping the same products list
                        // that was just refilled.
                        activity.productAdapter = new OrderDetailProductAdapter(activity.context, activity.products);
                        activity.productList.setAdapter(activity.productAdapter);

                        activity.payNameText.setText(data.getPapaymentName());
                        activity.invoiceNameText.setText(data.getInvoiceTitle());

                        activity.subtotalText.setText("￥ " + data.getProductAmount());
                        activity.shippingFeeText.setText("￥ " + data.getOrderAmount());
                        activity.remarkText.setText(data.getRemark());
                        // Double.valueOf parses the amount string. A value such as "12.50" shows
                        // "-￥ 12.50", while "0" or a negative amount leaves the row as it was, and
                        // a null or unparsable string throws into the catch. Rows are only ever
                        // made visible here, never hidden.
                        if (Double.valueOf(data.getOrderPromotionAmount()) > 0) {
                            activity.promotionText.setText("-￥ " + data.getOrderPromotionAmount());
                            activity.promotionLayout.setVisibility(View.VISIBLE);
                        }
                        if (Double.valueOf(data.getOrderReductionAmount()) > 0) {
                            activity.reductionText.setText("-￥ " + data.getOrderReductionAmount());
                            activity.reductionLayout.setVisibility(View.VISIBLE);
                        }
                        if (Double.valueOf(data.getCouponAmount()) > 0) {
                            activity.couponText.setText("-￥ " + data.getCouponAmount());
                            activity.couponLayout.setVisibility(View.VISIBLE);
                        }
                        if (Double.valueOf(data.getGiftCardAmount()) > 0) {
                            activity.cartText.setText("-￥ " + data.getGiftCardAmount());
                            activity.cartLayout.setVisibility(View.VISIBLE);
                        }
                        if (Double.valueOf(data.getCouponCodeAmount()) > 0) {
                            activity.codeText.setText("-￥ " + data.getCouponCodeAmount());
                            activity.codeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(activity.context, resultBean.getMessage());
                        activity.handleErrorMessage(resultBean.getMessage());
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
