/*
 * Takes payment requests from the page and, for Alipay, builds and signs an order string, then
 * runs the payment on a new thread through AlipayRunnable. The result comes back as a message to
 * handler, a PayHandler, which answers the page using the callback id stored under the order
 * number.
 */
package com.dordero.android.client.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.dordero.android.client.pay.SignUtil;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.widgets.HWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayJsInterface extends BaseJsInterface {

    private static final int MSG_PAY_RESULT = 1;
    /**
     * Created with the Handler constructor that binds to the current thread's looper, so this
     * object must be constructed on the UI thread for results to be handled there.
     */
    Handler handler = new PayHandler(this);


    public PayJsInterface(Activity activity, HWebView webView) {
        super(activity, webView);
    }

    /*
        * 支付结果参数说明
        * callbackId：支付结果通知回调ID
        * payMethod：支付方式 wechat(微信), alipay(支付宝)
        * orderNo：订单号
        * title：商品名称
        * body：商品信息
        * totalFee：商品总金额
    */
    @JavascriptInterface
    public boolean pay(long callbackId, String payMethod, String orderNo, String title, String body, double totalFee) {
        boolean handled = false;
        Logger.info("JsBindingPay", "Support pay method:" + payMethod + ",orderNo:" + orderNo + ",title:" + title + ",amount:" + totalFee);
        // Stored by order number rather than by request code, so payments for different orders
        // keep separate callback ids; repeating an order number replaces the earlier id.
        callbackIds.put(orderNo, callbackId);
        switch (payMethod) {
            case "alipay":
                // totalFee becomes text by string concatenation, so 12.5 becomes "12.5" and 10
                // becomes "10.0".
                startAlipay(orderNo, generateOutTradeNo(), title, body, "" + totalFee);
                handled = true;
                break;
            case "wechat":
                handled = true;
                break;
            default:
                Logger.info(this.getClass().getName(), "Support pay method:" + payMethod);
                break;
        }
        return handled;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(this.getClass().getName(), ":onActivityResult，requestCode：" + requestCode + ",resultCode:" + resultCode);
        return false;
    }

    public void startAlipay(String orderNo, String out_trade_no, String subject, String body, String totalFee) {
        String orderInfo = buildOrderInfo(orderNo, subject, body, totalFee);
        String sign = SignUtil.sign(orderInfo, "");
        try {
            // If encoding fails, the unencoded signature is kept and the payment still starts.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final string is the order info followed by sign and sign_type, each value in double
        // quotes.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        Runnable payRunnable = new AlipayRunnable(this, payInfo, orderNo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public String buildOrderInfo(String out_trade_no, String subject, String body, String totalFee) {
        // Each field is written as key="value" and joined with &, with values inserted as given.
        String orderInfo = "partner=\"\"";
        orderInfo += "&seller_id=\"\"";
        orderInfo += "&out_trade_no=\"" + out_trade_no + "\"";
        orderInfo += "&subject=\"" + subject + "\"";
        orderInfo += "&body=\"" + body + "\"";
        orderInfo += "&total_fee=\"" + totalFee + "\"";
        orderInfo += "&notify_url=\"" + "http://notify.msp.hk/notify.htm" + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * 生成商户订单号，取前15位
     */
    public String generateOutTradeNo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = dateFormat.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        // The result is the 10 date-time digits followed by the first 5 characters of the random
        // int's text, which may begin with a minus sign.
        key = key.substring(0, 15);
        return key;
    }

}
