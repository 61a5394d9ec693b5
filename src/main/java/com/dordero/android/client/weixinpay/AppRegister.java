/*
 * Broadcast receiver that handles whatever intent it gets by creating an IWXAPI through
 * WXAPIFactory and registering NetConstants.APP_ID with it; the intent's contents are ignored.
 */
package com.dordero.android.client.weixinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordero.android.client.net.NetConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp(NetConstants.APP_ID);
    }
}
