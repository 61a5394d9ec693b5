/*
 * Handles the response to the request that BaseActivity.handleErrorMessage starts. When both the
 * call and the parsed ApiResult succeed, it shows a success toast, stores the result data under
 * the api_token preference key and finishes the activity.
 */
package com.dordero.android.client.base;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ToastUtil;

class BaseActivityTokenCallback implements ResultCallback {
    final BaseActivity activity;

    BaseActivityTokenCallback(BaseActivity activity){
        this.activity = activity;
    }
 
    @Override
    public void onResult(boolean success, String message, Object data) {
        // A failed call, a null parse result or an unsuccessful ApiResult all leave everything
        // unchanged.
        if(success){
            ApiResult r = JsonUtils.parseApiResult(data.toString());

            if(r !=null && r.isSuccess()){
                ToastUtil.showToast(this.activity,this.activity.getResources().getString(R.string.text_api_token_get_success));

                PrefsHelper preferences = new PrefsHelper(this.activity);
                preferences.put("api_token", r.getData());
                activity.finish();
            }
        }
    }
}
