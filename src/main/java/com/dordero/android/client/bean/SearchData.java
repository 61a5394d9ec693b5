/*
 * Answer carrying the suggested search words as Search entries, each a word and its count.
 */
package com.dordero.android.client.bean;

import java.util.ArrayList;

/**
 * Search keyword suggestions.
 */
public class SearchData extends ApiNewResult {
    private ArrayList<Search> data;

    public ArrayList<Search> getData() {
        return data;
    }

    public static class Search {
        private String mobileWord;
        /**
         * The count is a String, so it must be parsed before any arithmetic.
         */
        private String mobileCount;

        public String getMobileWord() {
            return mobileWord;
        }

        public String getMobileCount() {
            return mobileCount;
        }
    }
}
