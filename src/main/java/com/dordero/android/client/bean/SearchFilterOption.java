/*
 * One filter choice, Serializable so it can go into an Intent or Bundle. attrId ties it to the
 * attribute it belongs to.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;

/**
 * One option of a filter attribute.
 */
public class SearchFilterOption implements Serializable {
    /**
     * The ids are strings, not numbers, so compare them with equals, not ==.
     */
    private String id;
    private String attrId;
    private String optionValue;
    private String sortNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }
}
