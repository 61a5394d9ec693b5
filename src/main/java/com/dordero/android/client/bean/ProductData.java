/*
 * Holds a page of products as a list; each product carries an id, a mobile image, a mobile full
 * name, a price, a good-comment rate, a comment count and a stock flag. Every field is text,
 * including the rate, the count and the stock flag, so any numeric use or stock test needs parsing
 * or string comparison first.
 */
package com.dordero.android.client.bean;

import java.util.ArrayList;

/**
 * A page of products.
 */
public class ProductData extends ApiNewResult {
    private ArrayList<Product> data;

    public ArrayList<Product> getData() {
        return data;
    }

    public static class Product {
        private String productId;
        private String mobileImageUrl;
        private String mobileProductFullName;
        private String price;
        private String goodCommentRate;
        private String commentNum;
        private String stockFlag;

        public String getProductId() {
            return productId;
        }

        public String getMobileImageUrl() {
            return mobileImageUrl;
        }

        public String getMobileProductFullName() {
            return mobileProductFullName;
        }

        public String getPrice() {
            return price;
        }

        public String getGoodCommentRate() {
            return goodCommentRate;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getStockFlag() {
            return stockFlag;
        }
    }
}
