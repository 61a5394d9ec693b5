/*
 * Fills the promotion goods list from the server reply. On a successful reply the returned
 * products replace the activity's goods and a new adapter is set. A refused reply or a network
 * failure only shows a toast.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.PromotionGoodsAdapter;
import com.dordero.android.client.bean.PromotionResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class PromotionGoodsLoadCallback implements ResultCallback {
    final PromotionGoodsActivity activity;

    PromotionGoodsLoadCallback(PromotionGoodsActivity promotionGoodsActivity) {
        this.activity = promotionGoodsActivity;
    }

    @Override
    public void onResult(boolean succeed, String actionId, Object result) {
        if (succeed) {
            String json = (String) result;
            PromotionResult promotionResult = JsonUtils.fromJson(json, PromotionResult.class);
            // There are two levels of failure. succeed reports the transport result, while
            // isSuccess reports the server's answer, whose message is shown as is.
            if (promotionResult.isSuccess()) {
                PromotionResult.DataBean data = promotionResult.getData();
                // goods is cleared and refilled in place, so the adapter built next wraps the same
                // list object that the activity holds.
                this.activity.goods.clear();
                this.activity.goods.addAll(data.getProducts());
                this.activity.goodsAdapter = new PromotionGoodsAdapter(this.activity.goods, this.activity.context);
                this.activity.goodsList.setAdapter(this.activity.goodsAdapter);
            } else {
                ToastUtil.showToast(this.activity.context, promotionResult.getMessage());
            }
        } else {
            ToastUtil.showToast(this.activity.context, this.activity.getResources().getString(R.string.text_net_connect_error));
        }
    }
}
