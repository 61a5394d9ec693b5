// Stand-in for Alipay's PayTask (billing, not served): answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Result string in the form the result parser reads: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={unpaid};result={}";
    }

    /** The order info carried by an H5 pay address: its query string, or "" when it has none. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }

    /** Unpaid gives no return address. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("");
    }
}
