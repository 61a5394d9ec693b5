// Stand-in for WeChat's PayReq (billing, not served): a pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String sign;
    public String nonceStr;
    public String timeStamp;
}
