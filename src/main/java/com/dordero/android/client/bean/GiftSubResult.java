/*
 * Holds a newly bound card's balance as a double and its card password as text, both read-only.
 */
package com.dordero.android.client.bean;

/**
 * A gift card just bound for use.
 */
public class GiftSubResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balance;
        private String cardPassword;

        public double getBalance() {
            return balance;
        }

        public String getCardPassword() {
            return cardPassword;
        }
    }
}
