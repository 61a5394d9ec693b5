/*
 * Read-only holder for the after-sales order list. Only getters exist, so values come from the
 * answer as it was read. data lists DataBean parent orders, and each parent holds its own
 * COrderListBean child orders.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * Orders whose products can go to after-sales.
 */
public class SalesResult extends ApiNewResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderSn;
        private long addTimeNum;
        /**
         * Like every object field here, this list stays null when the answer leaves it out. Each
         * entry repeats the parent's orderSn next to its own cOrderSn.
         */
        private List<COrderListBean> cOrderList;

        public String getOrderSn() {
            return orderSn;
        }

        public long getAddTimeNum() {
            return addTimeNum;
        }

        public List<COrderListBean> getCOrderList() {
            return cOrderList;
        }
    }

    public static class COrderListBean {
        private String orderSn;
        private String cOrderSn;
        /**
         * effectiveNumber is an int and price a double, so an absent value reads as 0 rather than
         * null.
         */
        private int effectiveNumber;
        private String imgUrl;
        private String productFullName;
        private double price;

        public String getOrderSn() {
            return orderSn;
        }

        public String getCOrderSn() {
            return cOrderSn;
        }

        public int getEffectiveNumber() {
            return effectiveNumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductFullName() {
            return productFullName;
        }

        public double getPrice() {
            return price;
        }
    }
}
