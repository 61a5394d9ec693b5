/*
 * Holds one product's detail: title, category, names, id, price, activity text, good rate, comment
 * count, a list of comments, an advance text, an activity type code and the sub-image strings.
 * Each comment is a ViewAsList with a float star rating, a time, a member name and content. Price,
 * rate and count are text, while activityType is an int.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * A product's detail.
 */
public class ProductDetailResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String productTitle;
        private String categoryName;
        private String productName;
        private String productId;
        private String price;
        private String productActivityInfo;
        private String goodRate;
        private String commentCount;
        /**
         * commentCount is separate text, and nothing here keeps it equal to the size of
         * commentViewAs.
         */
        private List<ViewAsList> commentViewAs;
        private String advance;
        private int activityType;
        private String[] subImages;

        public String getProductTitle() {
            return productTitle;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

        public String getProductActivityInfo() {
            return productActivityInfo;
        }

        public String getGoodRate() {
            return goodRate;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public List<ViewAsList> getCommentViewAs() {
            return commentViewAs;
        }

        public String getAdvance() {
            return advance;
        }

        public int getActivityType() {
            return activityType;
        }

        public String[] getSubImages() {
            return subImages;
        }
    }

    public static class ViewAsList {
        /**
         * star is a float, so fractional ratings such as 4.5 can be held; ProductEvaluateResult
         * also uses a float for star.
         */
        private float star;
        private String createTime;
        private String memberName;
        private String content;

        public float getStar() {
            return star;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getContent() {
            return content;
        }
    }
}
