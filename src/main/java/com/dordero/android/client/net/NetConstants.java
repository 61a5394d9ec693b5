package com.dordero.android.client.net;

/**
 * Ids the pay SDK registration needs: the WeChat app id is the one OrderPayActivity registers.
 */
public class NetConstants {
    public static final String APP_ID = ApiConstants.WX_APP_ID;
}
