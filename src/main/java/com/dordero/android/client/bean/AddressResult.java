/*
 * Carries the region tree in the public data field, which getData returns unchanged.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * The region tree.
 */
public class AddressResult extends ApiNewResult {
    public List<CityModel> data;

    public List<CityModel> getData() {
        return data;
    }
}
