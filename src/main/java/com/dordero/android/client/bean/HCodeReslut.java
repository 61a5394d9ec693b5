/*
 * Holds the result of checking an H code: the coupon code as text and its value as a double, both
 * read-only.
 */
package com.dordero.android.client.bean;

/**
 * The checked H code.
 */
public class HCodeReslut extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String couponCode;
        private double couponValue;

        public String getCouponCode() {
            return couponCode;
        }

        public double getCouponValue() {
            return couponValue;
        }
    }
}
