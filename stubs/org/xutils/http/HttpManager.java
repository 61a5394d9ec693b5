// Stand-in for xUtils3's org.xutils.http.HttpManager (x.http()): sends each request with
// HttpURLConnection on a background thread and answers the callback on the main thread:
// onSuccess(body text) or onError(HttpException holding the error body), then onFinished.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpManager {

    private static final String CHARSET = "UTF-8";

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns nothing here, so a request cannot be cancelled, unlike xUtils3, whose get, post and
     * request return a Callback.Cancelable.
     */
    public void get(RequestParams params, Callback.CommonCallback<?> callback) {
        request(HttpMethod.GET, params, callback);
    }

    public void post(RequestParams params, Callback.CommonCallback<?> callback) {
        request(HttpMethod.POST, params, callback);
    }

    public void request(final HttpMethod method, final RequestParams params,
                        final Callback.CommonCallback<?> callback) {
        params.setMethod(method);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                String body = null;
                try {
                    // Sent once only: any failure goes straight to onError, with none of the
                    // retries xUtils3 makes according to the params' retry count.
                    body = send(method, params);
                } catch (Throwable e) {
                    error = e;
                }
                deliver(callback, body, error);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(final Callback.CommonCallback callback, final String body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        // The body always arrives as a String whatever the callback's result type,
                        // where xUtils3 parses it into that type; a callback typed otherwise fails
                        // with a ClassCastException, which the catch below reports as onError(e,
                        // true). onCache is never called here.
                        callback.onSuccess(body);
                    } else {
                        callback.onError(error, false);
                    }
                } catch (Throwable e) {
                    Log.e("HttpManager", "callback failed", e);
                    callback.onError(e, true);
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    private static String send(HttpMethod method, RequestParams params) throws IOException, HttpException {
        String uri = params.buildUri();
        boolean hasBody = method.permitsBody();
        StringBuilder query = new StringBuilder();
        appendForm(query, params.getQueryStringParams());
        if (!hasBody) {
            appendForm(query, params.getBodyParams());
        }
        if (query.length() > 0) {
            uri += (uri.indexOf('?') < 0 ? "?" : "&") + query;
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try {
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(params.getConnectTimeout());
            conn.setReadTimeout(params.getConnectTimeout());
            conn.setUseCaches(false);
            for (KeyValue header : params.getHeaders()) {
                conn.setRequestProperty(header.key, String.valueOf(header.value));
            }
            if (hasBody) {
                conn.setDoOutput(true);
                if (params.isMultipart()) {
                    writeMultipart(conn, params.getBodyParams());
                } else {
                    StringBuilder form = new StringBuilder();
                    appendForm(form, params.getBodyParams());
                    byte[] bytes = form.toString().getBytes(CHARSET);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                    conn.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(bytes);
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                HttpException ex = new HttpException(code, conn.getResponseMessage());
                ex.setResult(readAll(conn.getErrorStream()));
                throw ex;
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static void appendForm(StringBuilder out, List<KeyValue> pairs) throws UnsupportedEncodingException {
        for (KeyValue kv : pairs) {
            if (kv.key == null) {
                continue;
            }
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(kv.key, CHARSET)).append('=')
                    .append(URLEncoder.encode(kv.value == null ? "" : String.valueOf(kv.value), CHARSET));
        }
    }

    private static void writeMultipart(HttpURLConnection conn, List<KeyValue> pairs) throws IOException {
        String boundary = "----xUtilsStandIn" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        OutputStream out = conn.getOutputStream();
        for (KeyValue kv : pairs) {
            if (kv.key == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(kv.key).append('"');
            if (kv.value instanceof File) {
                File file = (File) kv.value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                        .append("\r\n\r\n");
                out.write(head.toString().getBytes(CHARSET));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=").append(CHARSET).append("\r\n\r\n");
                out.write(head.toString().getBytes(CHARSET));
                out.write((kv.value == null ? "" : String.valueOf(kv.value)).getBytes(CHARSET));
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toString(CHARSET);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
