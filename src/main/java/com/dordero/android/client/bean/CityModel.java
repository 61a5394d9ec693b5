package com.dordero.android.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A region (province, city or district) with the regions under it.
 */
public class CityModel implements Serializable {
    private int id;
    private int parentId;
    private String regionName;
    private List<CityModel> childs;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    public List<CityModel> getChilds() {
        return childs;
    }
}
