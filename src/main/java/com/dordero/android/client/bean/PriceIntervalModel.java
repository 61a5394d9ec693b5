/*
 * Pairs a display name with a value for one price-interval choice; both are set only by the
 * constructor and have no setters.
 */
package com.dordero.android.client.bean;

/**
 * A price-interval choice.
 */
public class PriceIntervalModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
    public PriceIntervalModel(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
