/*
 * Holds a list of coupon entries as the data of an ApiNewResult. Each ListBean describes one
 * coupon through plain fields plus a list of PorductsBean items, and each PorductsBean describes
 * one product by id, names, image and price. Accessors only read or write their own field. Nothing
 * computes, parses or cross-checks values, so related fields, such as a time and its Num twin, or
 * productIds and products, agree only if whoever fills them makes them agree.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

/********************************************
 * 优惠券
 */

public class CouponsGetResult extends ApiNewResult {


    /**
     * Null until setData runs; getData returns this very list, so adding or removing entries
     * through it changes the result.
     */
    private ArrayList<ListBean> data;

    public ArrayList<ListBean> getData() {
        return data;
    }

    public void setData(ArrayList<ListBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each ListBean carries a hidden reference to its CouponsGetResult,
     * and code outside this class must create it as result.new ListBean().
     */
    public class ListBean {
        /**
         * Time values come in pairs of a plain field and a Num field (autoEndTime and
         * autoEndTimeNum, startTime and startTimeNum, and so on). Both fields of a pair are
         * strings, and setting one never updates the other.
         */
        private String autoEndTime;
        /**
         * Kept as a string, like minOrderAmount, so any arithmetic on it needs parsing by the
         * caller; couponValue, by contrast, is an int that reads 0 until set.
         */
        private String percent;
        private String promotionStartTime;
        /**
         * A single string kept alongside the products list; neither setter touches the other, so
         * the two can describe different products.
         */
        private String productIds;
        /**
         * Unlike the paired time fields it has no Num twin, and it is stored exactly as supplied;
         * nothing here counts it down.
         */
        private String remainingTime;
        private String minOrderAmount;
        private int couponValue;
        private String endTime;
        private String promotionEndTimeNum;
        /**
         * An int, while id is a String; the two identifiers have unrelated types, and neither is
         * derived from the other.
         */
        private int promotionId;
        private String id;
        private String startTime;
        private String promotionName;
        private String description;
        private String productBrandId;
        private String promotionStartTimeNum;
        private String promotionEndTime;
        /**
         * These four limit and received counts are ints that start at 0, so an unset limit cannot
         * be told apart from a limit of 0. The bean never compares them: myReceiveNum 3 with
         * personLimitNum 2 is stored as given.
         */
        private int totalLimitNum;
        private int personLimitNum;
        private int hasReceiveTotalNum;
        private int myReceiveNum;
        private String couponName;
        private String status;
        /**
         * A Boolean wrapper despite its name; it may be null, and unboxing null into a boolean
         * throws NullPointerException.
         */
        private Boolean channelId  ;
        private String autoEndTimeNum;
        private String  autoStartTimeNum ;
        private String  endTimeNum  ;
        private String   autoStartTime    ;
        private String    category  ;
        private String startTimeNum;
        /**
         * Null until setProducts is called; getProducts returns this same list rather than a copy.
         */
        private ArrayList<PorductsBean> products;

        /**
         * Category id and name are set separately and are not checked against each other.
         */
        private String productCateId;
        private String productCateName;

        public String getProductCateId() {
            return productCateId;
        }

        public void setProductCateId(String productCateId) {
            this.productCateId = productCateId;
        }

        public String getProductCateName() {
            return productCateName;
        }

        public void setProductCateName(String productCateName) {
            this.productCateName = productCateName;
        }

        public String getAutoEndTime() {
            return autoEndTime;
        }

        public void setAutoEndTime(String autoEndTime) {
            this.autoEndTime = autoEndTime;
        }

        public String getAutoEndTimeNum() {
            return autoEndTimeNum;
        }

        public void setAutoEndTimeNum(String autoEndTimeNum) {
            this.autoEndTimeNum = autoEndTimeNum;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPromotionStartTime() {
            return promotionStartTime;
        }

        public void setPromotionStartTime(String promotionStartTime) {
            this.promotionStartTime = promotionStartTime;
        }

        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public String getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(String remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getMinOrderAmount() {
            return minOrderAmount;
        }

        public void setMinOrderAmount(String minOrderAmount) {
            this.minOrderAmount = minOrderAmount;
        }

        public int getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(int couponValue) {
            this.couponValue = couponValue;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPromotionEndTimeNum() {
            return promotionEndTimeNum;
        }

        public void setPromotionEndTimeNum(String promotionEndTimeNum) {
            this.promotionEndTimeNum = promotionEndTimeNum;
        }

        public int getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(int promotionId) {
            this.promotionId = promotionId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductBrandId() {
            return productBrandId;
        }

        public void setProductBrandId(String productBrandId) {
            this.productBrandId = productBrandId;
        }

        public String getPromotionStartTimeNum() {
            return promotionStartTimeNum;
        }

        public void setPromotionStartTimeNum(String promotionStartTimeNum) {
            this.promotionStartTimeNum = promotionStartTimeNum;
        }

        public String getPromotionEndTime() {
            return promotionEndTime;
        }

        public void setPromotionEndTime(String promotionEndTime) {
            this.promotionEndTime = promotionEndTime;
        }

        public int getTotalLimitNum() {
            return totalLimitNum;
        }

        public void setTotalLimitNum(int totalLimitNum) {
            this.totalLimitNum = totalLimitNum;
        }

        public ArrayList<PorductsBean> getProducts() {
            return products;
        }

        public void setProducts(ArrayList<PorductsBean> products) {
            this.products = products;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Boolean getChannelId() {
            return channelId;
        }

        public void setChannelId(Boolean channelId) {
            this.channelId = channelId;
        }

        public int getPersonLimitNum() {
            return personLimitNum;
        }

        public void setPersonLimitNum(int personLimitNum) {
            this.personLimitNum = personLimitNum;
        }

        public int getHasReceiveTotalNum() {
            return hasReceiveTotalNum;
        }

        public void setHasReceiveTotalNum(int hasReceiveTotalNum) {
            this.hasReceiveTotalNum = hasReceiveTotalNum;
        }

        public int getMyReceiveNum() {
            return myReceiveNum;
        }

        public void setMyReceiveNum(int myReceiveNum) {
            this.myReceiveNum = myReceiveNum;
        }

        public String getAutoStartTimeNum() {
            return autoStartTimeNum;
        }

        public void setAutoStartTimeNum(String autoStartTimeNum) {
            this.autoStartTimeNum = autoStartTimeNum;
        }

        public String getEndTimeNum() {
            return endTimeNum;
        }

        public void setEndTimeNum(String endTimeNum) {
            this.endTimeNum = endTimeNum;
        }

        public String getAutoStartTime() {
            return autoStartTime;
        }

        public void setAutoStartTime(String autoStartTime) {
            this.autoStartTime = autoStartTime;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getStartTimeNum() {
            return startTimeNum;
        }

        public void setStartTimeNum(String startTimeNum) {
            this.startTimeNum = startTimeNum;
        }

    }
    /**
     * Implements Serializable but is a non-static inner class, so Java serialization also writes
     * its hidden reference to the enclosing CouponsGetResult. That outer object must itself be
     * serializable, or writing fails with NotSerializableException.
     */
    public class PorductsBean implements Serializable{
        private String activityType;
        /**
         * The price is a string, so sorting or summing prices needs parsing; comparing the strings
         * puts "10" before "9".
         */
        private String actualPrice;
        /**
         * A full name and a short name are both kept, and neither is derived from the other.
         */
        private String productFullName;
        private String productName;
        private String productId;
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getProductFullName() {
            return productFullName;
        }

        public void setProductFullName(String productFullName) {
            this.productFullName = productFullName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
