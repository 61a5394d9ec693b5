/*
 * Receives a request's success flag, its URL, and response or error text.
 */
package com.dordero.android.client.net;

public interface ResultCallback {
    void onResult(boolean isSuccess, String requestURL, Object response);
}
