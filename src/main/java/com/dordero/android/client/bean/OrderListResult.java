/*
 * Carries orders as a list. Each entry holds order number, time, totals, status codes, payment
 * data, the products, delivery contact and address, the invoice title, a remark and several
 * discount amounts. Amounts stay text and status codes are ints, so screens must parse amounts and
 * map codes to labels themselves. orderStatus is the only field with a setter.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * The orders (the order detail comes as a one-order list too).
 */
public class OrderListResult extends ApiNewResult {
    private List<OrderListData> data;

    public List<OrderListData> getData() {
        return data;
    }

    public static class OrderListData {
        private String orderSn;
        private String addTimeStr;
        private String orderAmount;
        /**
         * orderStatus, isCod and paymentStatus are plain ints, and this class defines no constants
         * for their values.
         */
        private int orderStatus;
        private int isCod;
        private int paymentStatus;
        private String paymentCode;
        /**
         * Products reuse PageInfoResult.ProductList, so the order-writing screen and the order
         * lists share one item type, and changing its fields affects both.
         */
        private List<PageInfoResult.ProductList> productList;
        private String consignee;
        private String phone;
        private String regionName;
        private String address;
        private String papaymentName;
        private String invoiceTitle;
        private String productAmount;
        private String remark;
        /**
         * The five amounts from orderPromotionAmount to couponCodeAmount are separate strings;
         * nothing here adds them or checks them against orderAmount or productAmount.
         */
        private String orderPromotionAmount;
        private String orderReductionAmount;
        private String couponAmount;
        private String giftCardAmount;
        private String couponCodeAmount;

        public String getOrderSn() {
            return orderSn;
        }

        public String getAddTimeStr() {
            return addTimeStr;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * Lets a single order's status be changed in place, so a shown list can reflect the change
         * without a reload.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getIsCod() {
            return isCod;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public String getPaymentCode() {
            return paymentCode;
        }

        public List<PageInfoResult.ProductList> getProductList() {
            return productList;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getAddress() {
            return address;
        }

        public String getPapaymentName() {
            return papaymentName;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getProductAmount() {
            return productAmount;
        }

        public String getRemark() {
            return remark;
        }

        public String getOrderPromotionAmount() {
            return orderPromotionAmount;
        }

        public String getOrderReductionAmount() {
            return orderReductionAmount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getGiftCardAmount() {
            return giftCardAmount;
        }

        public String getCouponCodeAmount() {
            return couponCodeAmount;
        }
    }
}
