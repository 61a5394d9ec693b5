// Stand-in for the xiaoneng chat SDK's page-trail info (not served; the app calls it by this
// short name): a title, url, account, order/goods fields, extra params, level and client type.
package cn.xiaoneng.f;

public class k {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public int h;
    public int i;
}
