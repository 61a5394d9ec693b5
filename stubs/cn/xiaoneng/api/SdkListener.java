// Stand-in for the xiaoneng chat SDK's listener of SDK events (not served), which the app's
// helper/XiaoNengChat implements. The chat window calls onClickGoods when the goods card is tapped.
package cn.xiaoneng.api;

public interface SdkListener {
    void onLoginResult(boolean success, String result, String type, String uid, String suid, long ts);

    void onSchedule(String sessionTag, String scheduleName, String time, String accountName, int scheduleId);

    void onNotice(String content, String state);

    void onError(int code, String data);

    void onClickGoods(int type, int orderType, String title, String goodsType, String skillId, String uid,
                      String price, String url);

    void onUnreadChanged(int count);
}
