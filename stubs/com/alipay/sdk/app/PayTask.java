// Stand-in for Alipay's PayTask (billing, not served): answers unpaid. Only a test may switch it
// to paid, through setPaidForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes later payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Result string in the form the result parser reads: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={unpaid};result={}";
    }

    /** The order info carried by an H5 pay address: its query string, or "" when it has none. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }

    /** Unpaid gives no return address; paid gives the order info's return_url. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        String returnUrl = "";
        if (paidForTest) {
            String value = Uri.parse("?" + orderInfo).getQueryParameter("return_url");
            returnUrl = value == null ? "" : value;
        }
        return new H5PayResultModel(returnUrl);
    }
}
