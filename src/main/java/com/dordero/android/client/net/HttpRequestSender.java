/*
 * Static entry points that send a request through xUtils, wrapping the caller's ResultCallback in
 * a per-method adapter for GET, cached GET, POST, DELETE or PUT.
 */
package com.dordero.android.client.net;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Http Request Sender
 */
public class HttpRequestSender {

    /**
     * The target address comes from params; requestUrl only travels into the adapter so that
     * results can be tagged with it.
     */
    public static void post(String requestUrl, RequestParams params, ResultCallback callback) {
        x.http().post(params, new PostCallback(callback, requestUrl));
    }

    public static void get(String requestUrl, RequestParams params, ResultCallback callback) {
        x.http().get(params, new GetCallback(callback, requestUrl));
    }

    public static void getCached(String requestUrl, RequestParams params, ResultCallback callback) {
        x.http().get(params, new CacheGetCallback(callback, requestUrl));
    }

    public static void delete(String requestUrl, RequestParams params, ResultCallback callback) {
        x.http().request(HttpMethod.DELETE, params, new DeleteCallback(callback, requestUrl));
    }

    public static void put(String requestUrl, RequestParams params, ResultCallback callback) {
        x.http().request(HttpMethod.PUT, params, new PutCallback(callback, requestUrl));
    }
}
