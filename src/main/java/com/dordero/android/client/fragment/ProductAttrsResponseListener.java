/*
 * Network callback that fills a ProductAttrsFragment's attribute list. On a successful request it
 * parses the JSON string into a ProductAttrsResult. It then replaces the contents of attrsList and
 * sets a new ProductAttrsAdapter on the list view. A failure flag from the server shows the
 * server's message, and a network failure shows the connect-error string.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProductAttrsAdapter;
import com.dordero.android.client.bean.ProductAttrsResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class ProductAttrsResponseListener implements ResultCallback {

    final ProductAttrsFragment fragment;

    ProductAttrsResponseListener(ProductAttrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean status, String tag, Object result) {
        if (status) {
            ProductAttrsResult productAttrsResult = JsonUtils.fromJson((String) result, ProductAttrsResult.class);
            try {
                // If fromJson returns null, this call throws inside the try, and only a stack
                // trace is printed, with no toast.
                if (productAttrsResult.isSuccess()) {
                    // attrsList is cleared and refilled in place, so anything else holding the
                    // same list sees the new rows.
                    fragment.attrsList.clear();
                    fragment.attrsList.addAll(productAttrsResult.getData());
                    fragment.attrsAdapter = new ProductAttrsAdapter(fragment.context, fragment.attrsList);
                    fragment.listView.setAdapter(fragment.attrsAdapter);
                } else {
                    ToastUtil.show(fragment.context, productAttrsResult.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(fragment.context, fragment.getResources().getString(R.string.text_net_connect_error));
        }
    }
}
