/*
 * Holds the list of brands offered for filtering, each with an id and a display name; the list
 * stays null until something fills the private field.
 */
package com.dordero.android.client.bean;

import java.util.ArrayList;

/**
 * The brands to filter by.
 */
public class BrandData extends ApiNewResult {
    private ArrayList<BrandModel> data;

    public ArrayList<BrandModel> getData() {
        return data;
    }

    public static class BrandModel {
        private String id;
        private String brandName;

        public String getId() {
            return id;
        }

        public String getBrandName() {
            return brandName;
        }
    }
}
