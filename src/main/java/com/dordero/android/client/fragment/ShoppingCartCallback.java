/*
 * Handles the responses of the shopping cart screen and updates ShoppingCartFragment's fields and
 * views directly. The api string selects one of four branches: the cart list, deleting the checked
 * items, changing one item's quantity, and checking the chosen items before ordering. After a list
 * load, a delete or a quantity change it recounts the total quantity across cartList, passes it to
 * the adapter and stores it in preferences under "cartNumber". The checkout path only opens the
 * order screen when the check returns no items.
 */
package com.dordero.android.client.fragment;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.OrderWriteActivity;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.DialogHelper;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 购物车的回调在各个请求完成之后
 */

class ShoppingCartCallback implements ResultCallback {
    final ShoppingCartFragment fragment;

    ShoppingCartCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String api, Object result) {
        // A false success flag means the request itself failed; the network-error toast below is
        // shown and result is not read.
        if (success) {
            String cartResult = (String) result;
            try {
                if (api.equals(ApiConstants.CART_LIST)) {
                    CartDataResult data = JsonUtils.fromJson(
                            cartResult, CartDataResult.class);
                    if (data.isSuccess()) {
                        fragment.refreshList.onRefreshComplete();
                        // The fragment's cartList and the application-wide cartItems are both
                        // cleared and refilled from the same response, so the two match after each
                        // list load.
                        fragment.cartList.clear();
                        fragment.cartList.addAll(data.getData());
                        HaierStoreApplication.getInstance().clearCartItems();
                        HaierStoreApplication.getInstance().cartItems.addAll(data
                                .getData());
                        if (fragment.cartList.size() != 0) {
                            fragment.nullLayout.setVisibility(View.GONE);
                            fragment.bottom_layout.setVisibility(View.VISIBLE);
                            fragment.edit.setVisibility(View.VISIBLE);
                            // The total is the sum of item quantities, not the number of rows:
                            // rows with quantities 2 and 3 give 5, which goes to the adapter and
                            // to the "cartNumber" preference.
                            int cartNumber = 0;
                            for (Iterator iterator = fragment.cartList.iterator(); iterator.hasNext();) {
                                CartDataResult.ListData cartItem = (CartDataResult.ListData) iterator.next();
                                cartNumber += cartItem.getNumber();
                            }
                            fragment.cartAdapter.setTotalNumber(cartNumber);
                            new PrefsHelper(fragment.context).put(
                                    "cartNumber", cartNumber);
                            fragment.cartAdapter.notifyDataSetChanged();
                        } else {
                            // An empty cart stores 0 so the saved count matches the empty list,
                            // and swaps the footer and edit button for the empty layout.
                            new PrefsHelper(fragment.context).put(
                                    "cartNumber", 0);
                            fragment.nullLayout.setVisibility(View.VISIBLE);
                            fragment.bottom_layout.setVisibility(View.GONE);
                            fragment.edit.setVisibility(View.GONE);
                        }
                        // refreshRequest is set to true after every list response: success, server
                        // failure, exception or network failure.
                        fragment.restoreNormalMode();
                        fragment.refreshRequest = true;
                        // The select-all box is unchecked after both a successful and a failed
                        // list response.
                        fragment.all_checkbox.setChecked(false);
                    } else {
                        fragment.refreshRequest = true;
                        fragment.refreshList.onRefreshComplete();
                        ToastUtil.showToast(fragment.context,
                                data.getMessage());
                        fragment.handleError(data.getMessage());
                        fragment.all_checkbox.setChecked(false);
                    }
                } else if (api.equals(ApiConstants.CART_DELETE)) {
                    ApiNewResult data = JsonUtils.fromJson(cartResult,
                            ApiNewResult.class);
                    if (data.isSuccess()) {
                        // removeAll drops the entries of checkedList from cartList, which depends
                        // on the item objects being equal to those in the list; the same removal
                        // is applied to the application's cartItems below once the view is
                        // refreshed.
                        fragment.cartList.removeAll(fragment.checkedList);
                        // Deleting the last items switches to the empty layout and stores a count
                        // of 0; otherwise the remaining quantities are summed again.
                        if (fragment.cartList.size() == 0) {
                            fragment.nullLayout.setVisibility(View.VISIBLE);
                            fragment.bottom_layout.setVisibility(View.GONE);
                            fragment.edit.setVisibility(View.GONE);
                            new PrefsHelper(fragment.context).put(
                                    "cartNumber", 0);
                        } else {
                            int cartNumber = 0;
                            for (Iterator iterator = fragment.cartList.iterator(); iterator.hasNext();) {
                                CartDataResult.ListData cartItem = (CartDataResult.ListData) iterator.next();
                                cartNumber += cartItem.getNumber();
                            }

                            fragment.cartAdapter.setTotalNumber(cartNumber);
                            new PrefsHelper(fragment.context).put(
                                    "cartNumber", cartNumber);
                        }

                        fragment.cartAdapter.notifyDataSetChanged();
                        HaierStoreApplication.getInstance().cartItems
                                .removeAll(fragment.checkedList);
                    } else {
                        ToastUtil.showToast(fragment.context,
                                data.getMessage());
                        fragment.handleError(data.getMessage());
                    }
                } else if (api.equals(ApiConstants.CART_UPDATE_NUMBER)) {
                    ApiNewResult data = JsonUtils.fromJson(cartResult,
                            ApiNewResult.class);
                    if (data.isSuccess()) {
                        // The item and its new quantity come from currentPosition and
                        // targetNumber, which must be set on the fragment before the request is
                        // sent; the local item is only changed after the server reports success.
                        fragment.cartList.get(fragment.currentPosition).setNumber(
                                fragment.targetNumber);
                        int cartNumber = 0;
                        for (Iterator iterator = fragment.cartList.iterator(); iterator.hasNext();) {
                            CartDataResult.ListData cartItem = (CartDataResult.ListData) iterator.next();
                            cartNumber += cartItem.getNumber();
                        }
                        fragment.cartAdapter.setTotalNumber(cartNumber);
                        new PrefsHelper(fragment.context).put(
                                "cartNumber", cartNumber);
                        fragment.cartAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(fragment.context,
                                data.getMessage());
                        fragment.handleError(data.getMessage());
                    }
                } else if (api.equals(ApiConstants.CART_CHECK)) {
                    CartDataResult data = JsonUtils.fromJson(
                            cartResult, CartDataResult.class);
                    if (data.isSuccess()) {
                        // dataList receives the items the check reports; an empty result lets the
                        // order proceed, while any returned item shows the refresh dialog instead.
                        fragment.dataList.clear();
                        fragment.dataList.addAll(data.getData());
                        if (fragment.dataList.size() == 0) {
                            // The two lists are filled in the same order from checkedList, so
                            // index i of productIdList and buyNumberList describe the same item;
                            // for example two checked items yield two ids and their two
                            // quantities.
                            ArrayList<String> productIdList = new ArrayList<>();
                            ArrayList<Integer> buyNumberList = new ArrayList<>();
                            for (CartDataResult.ListData productId : fragment.checkedList) {
                                productIdList.add(productId.getProductId());
                                buyNumberList.add(productId.getNumber());
                            }
                            Intent intent = new Intent();
                            intent.setClass(fragment.context,OrderWriteActivity.class);
                            intent.putStringArrayListExtra(fragment.productIdKey, productIdList);
                            intent.putIntegerArrayListExtra(fragment.numbersKey, buyNumberList);
                            // The order screen is started for a result with request code 0.
                            fragment.startActivityForResult(intent, 0);
                            // userLoginSuccess is set right after the order screen is started.
                            fragment.userLoginSuccess = true;
                        } else {
                            // The "刷新" button runs fragment.closeListener, and the cancel button
                            // has no listener.
                            DialogHelper.show(fragment.context,
                                    "提示", "存在下架商品刷新结算商品", "取消",
                                    null, "刷新", fragment.closeListener);
                        }
                    } else {
                        // A failed check only reports the message through handleError, without a
                        // toast.
                        fragment.handleError(data.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any parsing or handling exception ends the refresh and sets refreshRequest,
                // whichever api the response came from.
                fragment.refreshRequest = true;
                fragment.refreshList.onRefreshComplete();
                e.printStackTrace();
            }
        } else {
            // Network failure ends the pull-to-refresh and shows a connection error, whichever api
            // was called.
            fragment.refreshRequest = true;
            fragment.refreshList.onRefreshComplete();
            ToastUtil.showToast(fragment.context, fragment.getResources()
                    .getString(R.string.text_net_connect_error));
        }
    }
}
