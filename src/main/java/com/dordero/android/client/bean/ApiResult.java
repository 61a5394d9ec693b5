package com.dordero.android.client.bean;

/**
 * An answer whose data is plain text (a token, a path).
 */
public class ApiResult extends ApiNewResult {
    private String data;

    public String getData() {
        return data;
    }
}
