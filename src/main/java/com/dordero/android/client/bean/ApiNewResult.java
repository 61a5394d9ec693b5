package com.dordero.android.client.bean;

/**
 * The answer envelope every request gets: success, message and errorCode.
 */
public class ApiNewResult {
    private boolean success;
    public String message;
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
