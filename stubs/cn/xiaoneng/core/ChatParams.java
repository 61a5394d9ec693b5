// Stand-in for the xiaoneng chat SDK's chat parameters (not served): the page, the extra (erp)
// parameter and the goods the chat is about.
package cn.xiaoneng.core;

public class ChatParams {
    public String chatWindowClassName;
    public String pageUrl;
    public String erpParam;
    public String title;
    public String ref;
    public int visitorState;
    public final Options options = new Options();

    public static class Options {
        public String itemId;
        public String itemParam;
        public int showItem;
        public int showItemCard;
        public int sendItemCard;
    }
}
