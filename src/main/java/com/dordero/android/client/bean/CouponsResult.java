/*
 * Groups a member's coupons into three lists, unused, used and expired, all of one entry type.
 * Coupon value, minimum order amount and the start and end dates are text, so comparing or sorting
 * them needs parsing first.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * My coupons, unused, used and expired.
 */
public class CouponsResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is an inner, non-static class, so each instance is tied to an enclosing
     * CouponsResult and can't be created without one.
     */
    public class DataBean {
        private List<ListBean> unusedCoupons;
        private List<ListBean> usedCoupons;
        private List<ListBean> expiredCoupons;

        public List<ListBean> getUnusedCoupons() {
            return unusedCoupons;
        }

        public List<ListBean> getUsedCoupons() {
            return usedCoupons;
        }

        public List<ListBean> getExpiredCoupons() {
            return expiredCoupons;
        }
    }

    /**
     * ListBean is static and its eight fields are strings with getters only, so an entry can't be
     * changed once it has been filled.
     */
    public static class ListBean {
        private String couponValue;
        private String minOrderAmount;
        private String category;
        private String startTimeDate;
        private String endTimeDate;
        private String classify;
        private String couponLogId;
        private String productCateId;

        public String getCouponValue() {
            return couponValue;
        }

        public String getMinOrderAmount() {
            return minOrderAmount;
        }

        public String getCategory() {
            return category;
        }

        public String getStartTimeDate() {
            return startTimeDate;
        }

        public String getEndTimeDate() {
            return endTimeDate;
        }

        public String getClassify() {
            return classify;
        }

        public String getCouponLogId() {
            return couponLogId;
        }

        public String getProductCateId() {
            return productCateId;
        }
    }
}
