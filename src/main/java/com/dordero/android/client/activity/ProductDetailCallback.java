/*
 * Handles the network responses for the product detail page, choosing the branch from the request
 * URL. A product-detail response fills the banners and the page, or hides the page on failure. A
 * cart-data response refreshes the application's cart copy and, below the limit, requests one more
 * of this product. An add-to-cart response then bumps and stores the cart badge count. A network
 * failure hides the content and the bottom bar after a connection-error toast.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.bean.BannerInfo;
import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.bean.ProductDetailResult;
import com.dordero.android.client.net.ApiUrls;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Timer;

class ProductDetailCallback implements ResultCallback {
    final ProductDetailNativeActivity activity;

    ProductDetailCallback(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object response) {
        if (success) {
            String json = (String) response;
            // Product detail is matched with contains, so extra query text on its URL still
            // matches; the cart URLs below use equals and must match exactly.
            if (url.contains(ApiUrls.PRODUCT_DETAIL)) {
                ProductDetailResult result = JsonUtils.fromJson(json, ProductDetailResult.class);
                if (!result.isSuccess()) {
                    Toast toast = Toast.makeText(this.activity.activityContext, result.getMessage(), Toast.LENGTH_SHORT);
                    if ((toast instanceof Toast)) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    this.activity.scrollContainer.setVisibility(View.GONE);
                    this.activity.bottomLayout.setVisibility(View.GONE);
                    this.activity.handleErrorMessage(result.getMessage());
                    // For error code 1201 the back button and the title bar's right icon become
                    // unclickable, and the activity finishes one second later through
                    // FinishTimerTask, while the error toast is still showing.
                    if (result.getErrorCode() == 1201) {
                        this.activity.findViewById(R.id.iv_profile_header_left).setClickable(false);
                        this.activity.titleBar.getRightIcon().setClickable(false);
                        new Timer().schedule(new FinishTimerTask(this), 1000L);
                    }
                } else {
                    this.activity.categoryName = result.getData().getCategoryName();
                    // Cleared first so a repeated detail response does not append its images to
                    // the previous ones; each sub-image URL becomes one BannerInfo, e.g. three
                    // URLs give three banners.
                    this.activity.banners.clear();
                    this.activity.imageUrls = result.getData().getSubImages();
                    for (int i = 0; i < this.activity.imageUrls.length; i++) {
                        BannerInfo bannerInfo = new BannerInfo();
                        bannerInfo.setImage(this.activity.imageUrls[i]);
                        this.activity.banners.add(bannerInfo);
                    }
                    // With no images the placeholder is shown and the banner area hidden, so
                    // loadBanners runs only on a non-empty list.
                    if (this.activity.banners.size() != 0) {
                        this.activity.nullImage.setVisibility(View.GONE);
                        this.activity.bannerLayout.setVisibility(View.VISIBLE);
                        this.activity.loadBanners();
                    } else {
                        this.activity.nullImage.setVisibility(View.VISIBLE);
                        this.activity.nullImage.setImageResource(R.drawable.home_icon_default);
                        this.activity.bannerLayout.setVisibility(View.GONE);
                    }
                    this.activity.fillProductDetail(result);
                    this.activity.bottomLayout.setVisibility(View.VISIBLE);
                    this.activity.scrollContainer.setVisibility(View.VISIBLE);
                }
            } else if (url.equals(ApiUrls.ADD_CART_ITEM)) {
                ApiNewResult result = JsonUtils.fromJson(json, ApiNewResult.class);
                if (!result.isSuccess()) {
                    Toast toast = Toast.makeText(this.activity.activityContext, result.getMessage(), Toast.LENGTH_SHORT);
                    if ((toast instanceof Toast)) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    this.activity.handleErrorMessage(result.getMessage());
                } else {
                    // On success both counters grow by one. cartCount counts this product, and
                    // cartNumber is the badge total, which is saved under the 'cartNumber'
                    // preference and shown in cartNumView; e.g. a badge of 4 becomes 5.
                    this.activity.cartCount = this.activity.cartCount + 1;
                    HaierStoreApplication.getInstance().addCartProduct(this.activity.productId);
                    this.activity.cartNumber = this.activity.cartNumber + 1;
                    new PrefsHelper(this.activity.activityContext).put("cartNumber", Integer.valueOf(this.activity.cartNumber));
                    this.activity.cartNumView.setText(this.activity.cartNumber + "");
                    Toast toast = Toast.makeText(this.activity.activityContext, "恭喜，成功添加到购物车！", Toast.LENGTH_SHORT);
                    if ((toast instanceof Toast)) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }
            }
            // This check is not chained to the branches above, so it is tested for every
            // successful response.
            if (url.equals(ApiUrls.CART_DATA)) {
                CartDataResult result = JsonUtils.fromJson(json, CartDataResult.class);
                if (result.isSuccess()) {
                    // The application's cart list is emptied before the server's items are added,
                    // so it mirrors the server instead of growing with each reload.
                    HaierStoreApplication.getInstance().clearCartItems();
                    HaierStoreApplication.getInstance().cartItems.addAll(result.getData());
                    this.activity.updateCartCount(result.getData());
                    // The cap uses cartCount as left by updateCartCount. At 99 the request asks
                    // for a quantity of 100; at 100 or more only the per-product limit toast is
                    // shown.
                    if (this.activity.cartCount >= 100) {
                        ToastUtil.showToast(this.activity.activityContext, "亲，单个商品最高限制100个。");
                    } else {
                        this.activity.cartRequest.addToCart(this.activity.productId, this.activity.cartCount + 1);
                    }
                } else {
                    ToastUtil.showToast(this.activity.activityContext, result.getMessage());
                    this.activity.handleErrorMessage(result.getMessage());
                }
            }
        } else {
            Toast toast = Toast.makeText(this.activity.activityContext, this.activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT);
            if ((toast instanceof Toast)) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
            // Any network failure, including one for a cart request, hides the content and the
            // bottom bar.
            this.activity.scrollContainer.setVisibility(View.GONE);
            this.activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}
