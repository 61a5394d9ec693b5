/*
 * Handles the two requests of the gift card selection screen, chosen by URL. A list reply refills
 * the activity's shared giftCards list and shows either the empty view or a fresh adapter. A
 * card-use reply returns the card's balance and password, the entered pay password and the
 * selected position to the caller and closes the screen. Transport failures show the network error
 * text, and parsing is not wrapped in a try, so a parse exception reaches whoever calls onResult.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.GiftSelectorAdapter;
import com.dordero.android.client.bean.GiftSubResult;
import com.dordero.android.client.bean.OrderGiftResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 礼品卡回调
 */
class GiftCartResultCallback implements ResultCallback {
    final GiftCartActivity activity;

    GiftCartResultCallback(GiftCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (success) {
            String wrapper = (String) result;
            if (url.equals(ApiConstants.GIFT_LIST_URL)) {
                OrderGiftResult giftResult = JsonUtils.fromJson(wrapper, OrderGiftResult.class);

                if (giftResult.isSuccess()) {
                    // The list is cleared and refilled in place rather than replaced, so an
                    // adapter already holding this list sees the new contents.
                    activity.giftCards.clear();
                    activity.giftCards.addAll(giftResult.getData());
                    if (activity.giftCards == null || activity.giftCards.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        // With no cards there may be no adapter yet; when one exists it is
                        // notified so it redraws with no rows.
                        if (activity.giftAdapter != null) {
                            activity.giftAdapter.notifyDataSetChanged();
                        }

                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        // A non-empty reply always builds a new adapter and sets it on giftList,
                        // with the activity as its listener.
                        activity.giftAdapter = new GiftSelectorAdapter(activity.context, activity.giftCards);
                        activity.giftAdapter.setListener(activity);
                        activity.giftList.setAdapter(activity.giftAdapter);
                    }
                } else {
                    activity.giftAdapter.notifyDataSetChanged();
                    VdsAgent.showToast(Toast.makeText(activity.context, giftResult.getMessage(), Toast.LENGTH_SHORT));
                    activity.handleErrorMessage(giftResult.getMessage());
                }
            } else if (url.equals(ApiConstants.GIFT_CARD_USE_URL)) {
                GiftSubResult giftSubResult = JsonUtils.fromJson(wrapper, GiftSubResult.class);
                if (giftSubResult.isSuccess()) {
                    GiftSubResult.DataBean dataBean  = giftSubResult.getData();
                    Intent intent = new Intent();
                    intent.putExtra("balance", dataBean.getBalance());
                    intent.putExtra("cardPassword", dataBean.getCardPassword());
                    // The pay password is read from the input field when the reply arrives,
                    // trimmed of surrounding whitespace; bindFlag is always 0 on this path.
                    intent.putExtra("payPwd", activity.payPasswordEdit.getText().toString().trim());
                    intent.putExtra("position", activity.position);
                    intent.putExtra("bindFlag", 0);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    VdsAgent.showToast(Toast.makeText(activity.context, giftSubResult.getMessage(), Toast.LENGTH_SHORT));
                }
            }
        } else {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
        }
    }
}
