/*
 * Wraps a list of PageInfoResult.PaymentList entries as its payload; getData returns that same
 * list, which is null until set.
 */
package com.dordero.android.client.bean;

import java.util.ArrayList;

/*******************
 * 在线支付方式
 */
public class OnlinePayResult extends ApiNewResult {

    private ArrayList<PageInfoResult.PaymentList> data;

    public ArrayList<PageInfoResult.PaymentList> getData() {
        return data;
    }

    public void setData(ArrayList<PageInfoResult.PaymentList> data) {
        this.data = data;
    }

}
