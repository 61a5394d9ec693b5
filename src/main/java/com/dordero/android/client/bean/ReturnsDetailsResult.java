/*
 * Holds what a return request is about: the product image and full name, order time, count, a list
 * of reasons, the delivery contact and address, an order number and an integer type. All fields
 * have getters only.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;

/**
 * What a return is for.
 */
public class ReturnsDetailsResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean implements Serializable itself, so it can be serialized on its own, without the
     * enclosing result.
     */
    public static class DataBean implements Serializable {
        private String imgUrl;
        private String productFullName;
        private String orderTime;
        private int count;
        /**
         * reason is an array of strings rather than a single text, so a return can carry several
         * reason entries.
         */
        private String[] reason;
        private String consignee;
        private String mobile;
        private String address;
        private String regionName;
        private String cOrderSn;
        /**
         * count and typeActual are ints, and this class defines no constants for typeActual's
         * values.
         */
        private int typeActual;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductFullName() {
            return productFullName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getCount() {
            return count;
        }

        public String[] getReason() {
            return reason;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getCOrderSn() {
            return cOrderSn;
        }

        public int getTypeActual() {
            return typeActual;
        }
    }
}
