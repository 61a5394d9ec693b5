/*
 * Carries one OrderListResult.OrderListData as its payload, reusing the order-list entry type, in
 * a public field.
 */
package com.dordero.android.client.bean;

/******************************
 * 新订单 更新 的实体类
 */
public class OrderDetailsResult extends ApiNewResult {

    public OrderListResult.OrderListData data;


    public OrderListResult.OrderListData getData() {
        return data;
    }

    public void setData(OrderListResult.OrderListData data) {
        this.data = data;
    }

}
