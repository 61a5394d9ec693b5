// Stand-in for WeChat's WXAPIFactory (billing, not served): its API answers unpaid, that is,
// no pay request is taken. Only a test may switch it to paid, through setPaidForTest.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private static volatile boolean paidForTest;

    private WXAPIFactory() {
    }

    /** For tests only: makes later pay requests be taken. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(PayReq request) {
                return paidForTest && registeredAppId != null;
            }
        };
    }
}
