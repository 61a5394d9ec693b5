/*
 * Plain data holder pairing a city's display name with its pinyin string; CityComparator sorts on
 * the pinyin value alone, so it must be set before sorting.
 */
package com.dordero.android.client.widgets.cityselector;

public class City {

    private String name;//名称
    private String pinyin;//拼音

    public City() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
