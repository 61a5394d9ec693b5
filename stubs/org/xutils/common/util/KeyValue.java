// Stand-in for xUtils3's org.xutils.common.util.KeyValue: one request parameter.
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
