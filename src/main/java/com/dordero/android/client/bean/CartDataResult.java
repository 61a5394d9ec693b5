/*
 * Carries the cart lines as a list, each with product id, quantity, unit price, picture and two
 * names. Exactly four fields have setters: product id, quantity and the isChoosed and isEdit
 * flags. That lets the client change them after the list arrives, while price and names stay as
 * received.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * The cart lines (the cart list and the checkout check).
 */
public class CartDataResult extends ApiNewResult {
    private List<ListData> data;

    public List<ListData> getData() {
        return data;
    }

    public static class ListData {
        private String productId;
        private int number;
        /**
         * Price is a double, unlike the text prices in most beans here, so a line total is number
         * times price, for example 3 times 19.9; the double result may not be exact in binary
         * floating point.
         */
        private double price;
        private String imageUrl;
        private String productName;
        private String productTitle;
        private boolean isChoosed;
        private boolean isEdit;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getPrice() {
            return price;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public boolean isChoosed() {
            return isChoosed;
        }

        public void setIsChoosed(boolean isChoosed) {
            this.isChoosed = isChoosed;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setIsEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }
    }
}
