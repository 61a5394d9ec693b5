/*
 * Answer to submitting an order: DataBean holds the payment code, order number, amount and
 * freeInfo text.
 */
package com.dordero.android.client.bean;

/**
 * The order just submitted.
 */
public class SubmitOrderResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paymentCode;
        private String orderSn;
        /**
         * The amount is a String, so it keeps the server's formatting and must be parsed before
         * any arithmetic.
         */
        private String orderAmount;
        private String freeInfo;

        public String getPaymentCode() {
            return paymentCode;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getFreeInfo() {
            return freeInfo;
        }
    }
}
