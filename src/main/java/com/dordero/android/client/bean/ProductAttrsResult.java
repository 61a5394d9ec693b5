/*
 * Lists a product's attributes as pairs of name and value text, kept in the order they were
 * received, with no setters.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * The attributes of a product.
 */
public class ProductAttrsResult extends ApiNewResult {
    private List<ProductAttrsData> data;

    public List<ProductAttrsData> getData() {
        return data;
    }

    public static class ProductAttrsData {
        private String attrName;
        private String attrValue;

        public String getAttrName() {
            return attrName;
        }

        public String getAttrValue() {
            return attrValue;
        }
    }
}
