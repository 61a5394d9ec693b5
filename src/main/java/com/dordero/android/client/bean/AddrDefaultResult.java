/*
 * Wraps one AddrListResult.AddrListData as its payload in a public field that can be read without
 * the accessors.
 */
package com.dordero.android.client.bean;

/**************
 * 用户默认
 */
public class AddrDefaultResult extends ApiNewResult {


    public AddrListResult.AddrListData data;


    public AddrListResult.AddrListData getData() {
        return data;
    }

    public void setData(AddrListResult.AddrListData data) {
        this.data = data;
    }


}
