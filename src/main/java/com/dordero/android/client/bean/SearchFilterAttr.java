/*
 * Holds one search filter attribute: its ids, display name, input mode, sort number and list of
 * selectable options. It is Serializable so instances can be written out together with their
 * option list.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFilterAttr implements Serializable {

    private String attrCateId;
    private String attrName;
    private String id;
    private String inputMode;
    /**
     * Serializing this object also serializes this list, so SearchFilterOption must be
     * Serializable as well or writing fails.
     */
    private ArrayList<SearchFilterOption> IstAttributeOptions;

    /**
     * The sort number is kept as a string; nothing here converts it to a number.
     */
    private String sortNum;

    public String getAttrCateId() {
        return attrCateId;
    }

    public void setAttrCateId(String attrCateId) {
        this.attrCateId = attrCateId;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputMode() {
        return inputMode;
    }

    public void setInputMode(String inputMode) {
        this.inputMode = inputMode;
    }

    public ArrayList<SearchFilterOption> getIstAttributeOptions() {
        return IstAttributeOptions;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getIstAttributeOptions.
     */
    public void setIstAttributeOptions(ArrayList<SearchFilterOption> istAttributeOptions) {
        IstAttributeOptions = istAttributeOptions;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }
}
