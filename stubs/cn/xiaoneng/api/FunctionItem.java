// Stand-in for the xiaoneng chat SDK's function-panel item (not served).
package cn.xiaoneng.api;

public class FunctionItem {
    public int type;
    public String name;
    public Class<?> activityClass;
    public int iconRes;
}
