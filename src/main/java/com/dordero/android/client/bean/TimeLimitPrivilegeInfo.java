/*
 * One page of time-limited offers. data holds this page's items and totalCount the count over all
 * pages, so a caller can tell whether more pages remain.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * A page of the time-limited offers.
 */
public class TimeLimitPrivilegeInfo extends ApiNewResult {
    /**
     * Example: totalCount 25 with pages of 10 gives three pages, and once 25 items are loaded none
     * is left.
     */
    private int totalCount;
    private List<HomeTimeLimitPrivilegeData> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<HomeTimeLimitPrivilegeData> getData() {
        return data;
    }

    public static class HomeTimeLimitPrivilegeData {
        private String mobileImageUrl;
        private String title;
        private String price;
        private String productId;
        private String sku;

        public String getMobileImageUrl() {
            return mobileImageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getSku() {
            return sku;
        }
    }
}
