/*
 * Holds the favourites as a list, each entry giving product id, picture, full name and price.
 * Price is text here, so sorting or summing favourites needs parsing first.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * The favourites list.
 */
public class FavoriteBean extends ApiNewResult {
    private List<Favorite> data;

    public List<Favorite> getData() {
        return data;
    }

    public static class Favorite {
        private String productId;
        private String imageUrl;
        private String productFullName;
        private String price;

        public String getProductId() {
            return productId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductFullName() {
            return productFullName;
        }

        public String getPrice() {
            return price;
        }
    }
}
