/*
 * Handles the server's answer to a logout request and reports the outcome to the page through the
 * callback id stored under key 102.
 */
package com.dordero.android.client.jsbridge;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;

class LogoutCallback implements ResultCallback {
    final AuthJsInterface owner;
    LogoutCallback(AuthJsInterface owner){
        this.owner=owner;
    }
    @Override
    public void onResult(boolean success, String message, Object resultObject) {
        // success reports whether the request itself went through; the parsed ApiResult then says
        // whether the server accepted the logout.
        if (success) {
            ApiResult result = JsonUtils.parseApiResult(resultObject.toString());
            if (result != null && result.isSuccess()) {
                // 调用logout函数
                UserSession session = new UserSession(owner.context);
                // The local session is cleared before SUCCESS is sent to the page.
                session.logout();
                owner.webView.loadUrl(BaseJsInterface.buildCallJs(owner.callbackIds.get(102), "SUCCESS"));
            } else {
                owner.webView.loadUrl(BaseJsInterface.buildCallJs(owner.callbackIds.get(102), "ERROR"));
                // When the reply could not be parsed, result is null and a fixed error text is
                // shown; otherwise the server's own message is shown.
                ToastUtil.showToast(owner.context, "" + (result == null ? owner.context.getResources().getString(R.string.text_logout_error) : result.message));
            }
        } else {
            // When the request itself failed, only the fixed logout error text is shown, since
            // there is no server message.
            owner.webView.loadUrl(BaseJsInterface.buildCallJs(owner.callbackIds.get(102), "ERROR"));
            VdsAgent.showToast(Toast.makeText(owner.context, owner.context.getResources().getString(R.string.text_logout_error), Toast.LENGTH_SHORT));
        }
    }
}
