/*
 * Models an API response whose payload is a single coupon record. PromotionResult inherits the
 * shared response fields from ApiNewResult and holds one DataBean under data. DataBean carries the
 * coupon's name, serial, value, minimum order amount, validity window, usability flags, category
 * and brand ids, and applicable products. Nothing here validates or converts these values, so
 * callers read back exactly what was set.
 */
package com.dordero.android.client.bean;

import java.util.List;

public class PromotionResult extends ApiNewResult {

    /**
     * Stays null until setData is called or a parser fills it, so callers must check it before
     * reading coupon fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so every instance is bound to an enclosing
     * PromotionResult and cannot be created without one.
     */
    public class DataBean {

        private String couponName;
        /**
         * Product ids are kept as one raw string; any splitting into separate ids is left to
         * callers.
         */
        private String productIds;
        /**
         * couponType, canUse and isExpired are plain ints, not booleans or enums, and their codes
         * are not interpreted here.
         */
        private int couponType;
        private int minOrderAmount;
        /**
         * Start and end times are kept as strings exactly as received, with no date parsing in
         * this class.
         */
        private String endTime;
        private int couponValue;
        private int canUse;
        private String startTime;
        private int isExpired;
        private String category;
        private int productCateId;
        private int productBrandId;
        private String couponSn;
        /**
         * Reuses the product bean type nested in CouponsGetResult, so changes to that type change
         * this payload too.
         */
        private List<CouponsGetResult.PorductsBean> products;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getMinOrderAmount() {
            return minOrderAmount;
        }

        public void setMinOrderAmount(int minOrderAmount) {
            this.minOrderAmount = minOrderAmount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(int couponValue) {
            this.couponValue = couponValue;
        }

        public int getCanUse() {
            return canUse;
        }

        public void setCanUse(int canUse) {
            this.canUse = canUse;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getProductCateId() {
            return productCateId;
        }

        public void setProductCateId(int productCateId) {
            this.productCateId = productCateId;
        }

        public int getProductBrandId() {
            return productBrandId;
        }

        public void setProductBrandId(int productBrandId) {
            this.productBrandId = productBrandId;
        }

        public String getCouponSn() {
            return couponSn;
        }

        public void setCouponSn(String couponSn) {
            this.couponSn = couponSn;
        }

        public List<CouponsGetResult.PorductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<CouponsGetResult.PorductsBean> products) {
            this.products = products;
        }
    }
}
