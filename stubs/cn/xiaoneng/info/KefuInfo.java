// Stand-in for the xiaoneng chat SDK's agent (kefu) info (not served), read from the chat
// service's answer {"kefuid":..,"kefuname":..,"kefutype":..}. kefuType 1/2 serving, 3 waiting, 0/4 none.
package cn.xiaoneng.info;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuInfo {
    public String kefuId;
    public String kefuName;
    public int kefuType;

    /** null when the answer can't be read. */
    public static KefuInfo parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            KefuInfo info = new KefuInfo();
            info.kefuId = json.optString("kefuid", "");
            info.kefuName = json.optString("kefuname", "");
            info.kefuType = json.optInt("kefutype", 0);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
