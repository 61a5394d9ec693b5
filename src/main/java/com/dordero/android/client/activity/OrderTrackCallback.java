/*
 * Builds the tracking view of OrderTrackActivity from an order track reply. Each product in the
 * reply adds one group title, and its workflow steps become that group's child strings. A new
 * TrackExpandableAdapter over these lists is then set on the expandable list, every group is
 * expanded, and a group click listener is installed. Rejected replies show their message and call
 * handleErrorMessage, exceptions are printed, and failed requests show the connection error.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.TrackExpandableAdapter;
import com.dordero.android.client.bean.OrderTrackResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class OrderTrackCallback implements ResultCallback {

    final OrderTrackActivity activity;

    OrderTrackCallback(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String methodName, Object resultData) {
        if (isSuccess) {
            String authResult = (String) resultData;
            try {
                OrderTrackResult resultBean = null;
                OrderTrackResult.OrderTrackData data = null;

                if (methodName.contains(ApiConstants.ORDER_TRACK)) {
                    resultBean = JsonUtils.fromJson(authResult,
                            OrderTrackResult.class);
                    if (resultBean.isSuccess()) {
                        data = resultBean.getData();

                        activity.trackLayout.setVisibility(View.VISIBLE);
                        // The time line shows activity.addrTime, a value held by the activity
                        // rather than a field of this reply.
                        activity.snText.setText("订单号："
                                + data.getOrderSn()
                                + "\n"
                                + "时   间："
                                + activity.addrTime);
                        // New lists are made on every reply, so groups from an earlier reply go
                        // away with the old adapter.
                        activity.groupTitles = new ArrayList<String>();
                        activity.childTracks = new ArrayList<List<String>>();
                        for (OrderTrackResult.FlowsProductList flowsProduct : data.getOrderWorkFlowsViewProductAs()) {
                            activity.groupTitles.add(flowsProduct.getProductName());
                            List<String> statusNames = new ArrayList<String>();
                            for (int i = 0; i < flowsProduct.getWorkFlowsList().size(); i++) {
                                // Each child string starts with a marker, "0" when val is "0" and
                                // "1" otherwise. A step named Paid becomes "0Paid" with val "0",
                                // "1Paid" with val "-1" and "1Paid x" with val "x", and a null val
                                // throws into the catch.
                                if (flowsProduct.getWorkFlowsList().get(i).getVal().equals("0")) {
                                    statusNames.add("0" + flowsProduct.getWorkFlowsList().get(i).getName());
                                } else if (flowsProduct.getWorkFlowsList().get(i).getVal().equals("-1")) {
                                    statusNames.add("1" + flowsProduct.getWorkFlowsList().get(i).getName());
                                } else {
                                    statusNames.add("1" + flowsProduct.getWorkFlowsList().get(i).getName() + " "
                                            + flowsProduct.getWorkFlowsList().get(i).getVal());
                                }
                            }
                            activity.childTracks.add(statusNames);
                        }
                        activity.trackAdapter = new TrackExpandableAdapter(activity.context,
                                activity.groupTitles, activity.childTracks);
                        activity.trackList.setAdapter(activity.trackAdapter);
                        // count is read right after the new adapter is set, when no group is
                        // expanded yet, so it equals the number of groups.
                        int count = activity.trackList.getCount();
                        for (int i = 0; i < count; i++) {
                            activity.trackList.expandGroup(i);
                        }
                        // With this listener, group taps are consumed, so the groups expanded
                        // above stay open.
                        activity.trackList.setOnGroupClickListener(new OrderTrackGroupClickListener(this));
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
