// Stand-in for the xiaoneng chat SDK's parameter-string builder (not served; the app calls it by
// this short name): each a(...) appends its non-null values to the string begun by the first,
// as URL-encoded, '&'-joined fields; a(String) ends it.
package cn.xiaoneng.q;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class l {

    private l() {
    }

    public static String a(String userAccount, String itemId, String itemName, String imageUrl, String itemUrl) {
        return join(null, userAccount, itemId, itemName, imageUrl, itemUrl);
    }

    public static String a(String params, String v1, String v2, String v3, String v4, String v5, String v6,
                           String v7) {
        return join(params, v1, v2, v3, v4, v5, v6, v7);
    }

    public static String a(String params, String k1, String v1, String k2, String v2, String k3, String v3,
                           String k4, String v4) {
        return join(params, k1, v1, k2, v2, k3, v3, k4, v4);
    }

    public static String a(String params) {
        return params == null ? "" : params;
    }

    private static String join(String start, String... values) {
        StringBuilder out = new StringBuilder(start == null ? "" : start);
        for (String value : values) {
            if (value == null) {
                continue;
            }
            if (out.length() > 0) {
                out.append('&');
            }
            try {
                out.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString();
    }
}
