package com.dordero.android.client.bean;

/**
 * Whether a product is a favourite.
 */
public class FavoriteStateBean extends ApiNewResult {
    private String data;

    public String getData() {
        return data;
    }
}
