/*
 * Holds the saved-address answer on top of the common envelope. data lists AddrListData entries,
 * each with recipient, phone, address text, province, city and region ids, region name and a
 * default flag. Every field has a getter and none has a setter.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * The saved delivery addresses.
 */
public class AddrListResult extends ApiNewResult {
    /**
     * getData returns this as stored, so it may be null.
     */
    private List<AddrListData> data;

    public List<AddrListData> getData() {
        return data;
    }

    public static class AddrListData {
        private int id;
        private String consignee;
        private String mobile;
        private String address;
        /**
         * The default flag is an int, not a boolean. Callers compare its value themselves.
         */
        private int isDefault;
        private int provinceId;
        private int cityId;
        private int regionId;
        private String regionName;

        public int getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
