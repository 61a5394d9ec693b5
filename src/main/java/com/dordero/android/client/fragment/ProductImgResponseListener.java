/*
 * Network callback that builds the product image views. For a successful response with at least
 * one URL, it stores the URL array on the fragment. For each URL it then creates an ImageView,
 * starts a load through ImageLoader with the fragment's imageOptions, and adds the view to both
 * imageContainer and imageViews. A null parse result or a network failure shows the connect-error
 * toast, and a failure flag shows the server's message.
 */
package com.dordero.android.client.fragment;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductDetailImgResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class ProductImgResponseListener implements ResultCallback {

    final ProductImgFragment fragment;

    ProductImgResponseListener(ProductImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean status, String tag, Object result) {
        if (status) {
            ProductDetailImgResult imgResult = JsonUtils.fromJson((String) result, ProductDetailImgResult.class);
            try {
                if (imgResult == null) {
                    ToastUtil.show(fragment.context, fragment.getResources().getString(R.string.text_net_connect_error));
                } else if (imgResult.isSuccess()) {
                    // success
                    if (imgResult.getData() != null && imgResult.getData().length > 0) {

                        fragment.imageUrls = imgResult.getData();
                        for (int i = 0; i < fragment.imageUrls.length; i++) {
                            ImageView imageView = new ImageView(fragment.context);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setAdjustViewBounds(true);
                            // displayImage may fill the view later, once the image is loaded, so
                            // views can be added to the container while still empty.
                            ImageLoader.getInstance().displayImage(fragment.imageUrls[i], imageView, fragment.imageOptions);
                            // Views are appended, not replaced. A second successful callback adds
                            // a second set after the first, e.g. two replies of 3 URLs each leave
                            // 6 views.
                            fragment.imageContainer.addView(imageView);
                            fragment.imageViews.add(imageView);
                        }
                    }
                } else {
                    ToastUtil.show(fragment.context, imgResult.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(fragment.context, fragment.getResources().getString(R.string.text_net_connect_error));
        }
    }
}
