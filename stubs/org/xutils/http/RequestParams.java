// Stand-in for xUtils3's org.xutils.http.RequestParams: address, method, headers, query and body
// parameters (text and files) and timeout of one request, sent by HttpManager.
package org.xutils.http;

import org.xutils.common.util.KeyValue;
import org.xutils.http.annotation.HttpRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private String uri;
    private HttpMethod method;
    private boolean multipart;
    private int connectTimeout = 15000;
    private final List<KeyValue> headers = new ArrayList<KeyValue>();
    private final List<KeyValue> queryStringParams = new ArrayList<KeyValue>();
    private final List<KeyValue> bodyParams = new ArrayList<KeyValue>();

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    public void addHeader(String name, String value) {
        headers.add(new KeyValue(name, value));
    }

    List<KeyValue> getHeaders() {
        return headers;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new KeyValue(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new KeyValue(name, value));
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new KeyValue(name, value));
    }

    /** Goes in the body where the method has one, else in the query string. */
    public void addParameter(String name, Object value) {
        if (method == null || method.permitsBody()) {
            bodyParams.add(new KeyValue(name, value));
        } else {
            queryStringParams.add(new KeyValue(name, value));
        }
    }

    public List<KeyValue> getQueryStringParams() {
        return queryStringParams;
    }

    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    boolean isMultipart() {
        if (multipart) {
            return true;
        }
        for (KeyValue kv : bodyParams) {
            if (kv.value instanceof File) {
                return true;
            }
        }
        return false;
    }

    /**
     * The address: the one given, or the @HttpRequest host and path of a subclass, whose own
     * non-null fields are then added as body parameters (a list of files as several files).
     */
    String buildUri() {
        // The builder class named in @HttpRequest is never called in this stub, unlike xUtils3,
        // which asks it to build the address and the parameters.
        HttpRequest annotation = getClass().getAnnotation(HttpRequest.class);
        if (annotation == null) {
            return uri;
        }
        for (Class<?> type = getClass(); type != RequestParams.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value instanceof List) {
                        for (Object item : (List<?>) value) {
                            bodyParams.add(new KeyValue(field.getName(), item));
                        }
                    } else if (value != null) {
                        bodyParams.add(new KeyValue(field.getName(), value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (uri != null) {
            return uri;
        }
        String host = annotation.host();
        String path = annotation.path();
        return host.endsWith("/") || path.startsWith("/") ? host + path : host + "/" + path;
    }
}
