/*
 * Handles the product detail page's favourite, stock and buy-now responses, choosing the branch
 * from the request URL. Favourite status and add/remove results go to handleCollectStatus and
 * updateFavorite. A stock check updates the stock label, delivery estimate, buy and cart buttons
 * and the cash-on-delivery rows. An add-to-cart response opens OrderWriteActivity for one unit of
 * this product, and a network failure shows a connection-error toast.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CheckStockResult;
import com.dordero.android.client.bean.FavoriteChangeBean;
import com.dordero.android.client.bean.FavoriteStateBean;
import com.dordero.android.client.net.ApiUrls;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;

class StockFavoriteCallback implements ResultCallback {
    final ProductDetailNativeActivity activity;

    StockFavoriteCallback(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object response) {
        // This runs before the success check, so the favourite icon's spin started by
        // FavoriteClickListener stops on every response, including failures and non-favourite
        // requests.
        if (this.activity.favoriteImage.getAnimation() != null) {
            this.activity.favoriteImage.clearAnimation();
        }
        if (success) {
            String json = (String) response;
            // Branches are tried in order with contains, so a URL containing an earlier constant
            // never reaches a later branch; failed results in the favourite branches change
            // nothing.
            if (url.contains(ApiUrls.IS_FAVORITE)) {
                FavoriteStateBean bean = JsonUtils.fromJson(response.toString(), FavoriteStateBean.class);
                if (bean.isSuccess()) {
                    this.activity.handleCollectStatus(bean.getData());
                }
            } else if (url.contains(ApiUrls.ADD_FAVORITE)) {
                if (JsonUtils.fromJson(json, FavoriteChangeBean.class).isSuccess()) {
                    this.activity.updateFavorite(true);
                }
            } else if (url.contains(ApiUrls.DELETE_FAVORITE)) {
                if (JsonUtils.fromJson(json, FavoriteChangeBean.class).isSuccess()) {
                    this.activity.updateFavorite(false);
                }
            } else if (url.contains(ApiUrls.CHECK_STOCK)) {
                CheckStockResult result = JsonUtils.fromJson(json, CheckStockResult.class);
                if (result.isSuccess()) {
                    if (result.getData().getHasStock()) {
                        this.activity.stockView.setText("有货");
                        // An empty expected time leaves timeView's earlier text in place; a
                        // non-empty one is shown as an expected-delivery line.
                        if (!result.getData().getExpectTime().equals("")) {
                            this.activity.timeView.setText("预计" + result.getData().getExpectTime() + "送达");
                        }
                        this.activity.buyView.setText(this.activity.getResources().getString(R.string.btn_text_buy));
                        this.activity.buyView.setBackgroundColor(this.activity.getResources().getColor(R.color.colorAccent));
                        this.activity.cartTextView.setBackgroundColor(this.activity.getResources().getColor(R.color.bg_color_cart_add));
                        this.activity.cartTextView.setClickable(true);
                    } else {
                        this.activity.stockView.setText("无货");
                        this.activity.timeView.setText("");
                        this.activity.buyView.setText(this.activity.getResources().getString(R.string.btn_text_buy_see));
                        this.activity.cartTextView.setBackgroundColor(this.activity.getResources().getColor(R.color.light_gray_dot));
                        this.activity.cartTextView.setClickable(false);
                        this.activity.buyView.setBackgroundColor(this.activity.getResources().getColor(R.color.bg_color_free_trial));
                    }
                    // freightView is shown in both cases. Cash on delivery turns payView on and
                    // unprofitView off, and no support does the reverse.
                    if (result.getData().getSupportCOD()) {
                        this.activity.payView.setVisibility(View.VISIBLE);
                        this.activity.freightView.setVisibility(View.VISIBLE);
                        this.activity.unprofitView.setVisibility(View.GONE);
                    } else {
                        this.activity.payView.setVisibility(View.GONE);
                        this.activity.freightView.setVisibility(View.VISIBLE);
                        this.activity.unprofitView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (url.equals(ApiUrls.ADD_CART_ITEM)) {
                Intent intent = new Intent();
                ArrayList<String> productIds = new ArrayList<>();
                ArrayList<Integer> numbers = new ArrayList<>();
                // The order screen gets single-element lists holding this product id and quantity
                // 1, under the key names the activity holds.
                productIds.add(this.activity.productId);
                numbers.add(Integer.valueOf(1));
                intent.setClass(this.activity.activityContext, OrderWriteActivity.class);
                intent.putStringArrayListExtra(this.activity.extraProductId, productIds);
                intent.putIntegerArrayListExtra(this.activity.extraNumbers, numbers);
                this.activity.activityContext.startActivity(intent);
            }
        } else {
            Toast toast = Toast.makeText(this.activity, this.activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT);
            if ((toast instanceof Toast)) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
    }
}
