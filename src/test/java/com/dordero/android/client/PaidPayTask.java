package com.dordero.android.client;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * For the tests alone: while paid is set, the Alipay stand-in answers paid (status 9000, and an H5 payment returns to
 * the order's return_url); otherwise it answers as it does, unpaid. A test names it with
 * {@code @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")} and resets paid after.
 */
@Implements(PayTask.class)
public class PaidPayTask {

    public static volatile boolean paid;

    @RealObject
    private PayTask real;

    @Implementation
    protected String pay(String orderInfo, boolean showLoading) {
        return paid ? "resultStatus={9000};memo={};result={}" : reflector(Unpaid.class, real).pay(orderInfo, showLoading);
    }

    @Implementation
    protected H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        String returnUrl = Uri.parse("?" + orderInfo).getQueryParameter("return_url");
        return paid && returnUrl != null ? new H5PayResultModel(returnUrl) : reflector(Unpaid.class, real).h5Pay(orderInfo, showLoading);
    }

    @ForType(PayTask.class)
    interface Unpaid {
        @Direct
        String pay(String orderInfo, boolean showLoading);

        @Direct
        H5PayResultModel h5Pay(String orderInfo, boolean showLoading);
    }
}
