package com.dordero.android.client.bean;

/**
 * The detail images of a product.
 */
public class ProductDetailImgResult extends ApiNewResult {
    private String[] data;

    public String[] getData() {
        return data;
    }
}
