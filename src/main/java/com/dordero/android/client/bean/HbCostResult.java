/*
 * Holds one instalment cost record: DataBean carries a total, a free flag, an order number and a
 * list of PayListBean rows, and each row holds six string fields. Accessors only store and return
 * values, so no fee or total is calculated here.
 */
package com.dordero.android.client.bean;

import java.util.ArrayList;
import java.util.List;

/**********************
 * 分期付款费用
 */

public class HbCostResult extends ApiNewResult {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        private String freeInfo;
        /**
         * Amounts here and in PayListBean are strings, and the bean does no arithmetic between
         * them.
         */
        private String totalFee;
        /**
         * A primitive boolean, so it reads false until set. Its accessors are isFree() and
         * setFree(), while PayListBean has a String field of the same name, read through
         * getIsFree().
         */
        private boolean isFree;
        private String orderSn;
        private ArrayList<PayListBean> payList;

        public String getFreeInfo() {
            return freeInfo;
        }

        public void setFreeInfo(String freeInfo) {
            this.freeInfo = freeInfo;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public boolean isFree() {
            return isFree;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        /**
         * Returns the stored ArrayList typed as List: the same object, not a copy. The setter
         * still requires an ArrayList, so a List from Arrays.asList cannot be passed in.
         */
        public List<PayListBean> getPayList() {
            return payList;
        }

        public void setPayList(ArrayList<PayListBean> payList) {
            this.payList = payList;
        }

    }

    public class PayListBean {
        private String prinAndFee;
        private String yuan;
        private String eachPrin;
        private String isFree;
        private String number;
        private String eachFee;

        public String getPrinAndFee() {
            return prinAndFee;
        }

        public void setPrinAndFee(String prinAndFee) {
            this.prinAndFee = prinAndFee;
        }

        public String getYuan() {
            return yuan;
        }

        public void setYuan(String yuan) {
            this.yuan = yuan;
        }

        public String getEachPrin() {
            return eachPrin;
        }

        public void setEachPrin(String eachPrin) {
            this.eachPrin = eachPrin;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getEachFee() {
            return eachFee;

        }

        public void setEachFee(String eachFee) {
            this.eachFee = eachFee;
        }
    }
}
