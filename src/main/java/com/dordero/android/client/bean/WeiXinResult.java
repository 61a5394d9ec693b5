/*
 * Answer to a WeChat pay request. DataBean holds the fields the WeChat pay call is built from: app
 * id, partner id, prepay id, nonce, timestamp and the server's signature.
 */
package com.dordero.android.client.bean;

/**
 * The WeChat pay request.
 */
public class WeiXinResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The signature covers the other fields, so they must be passed on unchanged or it no
         * longer matches.
         */
        private String sign;
        private String noncestr;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
