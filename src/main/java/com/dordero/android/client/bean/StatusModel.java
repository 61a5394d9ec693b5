/*
 * Immutable pair of an id and a display name, both set only by the constructor.
 */
package com.dordero.android.client.bean;

/**
 * A stock-state choice.
 */
public class StatusModel {
    private String addressId;
    private String addressName;

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }
    public StatusModel(String addressId, String addressName) {
        this.addressId = addressId;
        this.addressName = addressName;
    }
}
