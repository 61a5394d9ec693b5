// Stand-in for the xiaoneng chat SDK's preferences (not served): named shared preferences.
package cn.xiaoneng.q;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private final SharedPreferences prefs;

    public Preferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
