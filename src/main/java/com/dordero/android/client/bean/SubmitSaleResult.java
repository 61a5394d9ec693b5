/*
 * Answer to an after-sales request, whose only data is the state string held in DataBean.
 */
package com.dordero.android.client.bean;

/**
 * The after-sales request just made.
 */
public class SubmitSaleResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String state;

        public String getState() {
            return state;
        }
    }
}
