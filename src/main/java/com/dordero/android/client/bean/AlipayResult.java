/*
 * Wraps the answer envelope around one DataBean. Its orderInfo string is returned exactly as
 * stored.
 */
package com.dordero.android.client.bean;

/**
 * The signed Alipay order text.
 */
public class AlipayResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
