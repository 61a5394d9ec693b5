/*
 * Stores the token returned by the server in preferences under api_token, then reloads the cart. A
 * failed request, an unparsable body or an unsuccessful result does nothing, so the cart is not
 * reloaded.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.bean.ApiResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;

class ShoppingCartApiCallback implements ResultCallback {
    final ShoppingCartFragment shoppingCartFragment;
    
     ShoppingCartApiCallback( ShoppingCartFragment shoppingCartFragment ) {
        this.shoppingCartFragment = shoppingCartFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {
        if ( success ) {
            ApiResult apiResult = JsonUtils.parseApiResult( result.toString() );

            if ( apiResult != null && apiResult.isSuccess() ) {
                PrefsHelper helper = new PrefsHelper(shoppingCartFragment.context);
                helper.put("api_token", apiResult.getData());
                // 重新加载
                shoppingCartFragment.loadCart();
            }
        }
    }
}
