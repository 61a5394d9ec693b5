/*
 * Connects the app to the chat SDK. The constructor needs a context, to read settingId from
 * resources, and registers the instance with ListenerManager. startChat then opens the chat screen
 * with that settingId. The four send methods each replace the shared chatInfo field and pass it to
 * ChatManager.sendTrailInfo, reading the package-visible user fields, which start as empty strings
 * or zero. Every SDK callback but onClickGoods has an empty body.
 */
package com.dordero.android.client.helper;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

import cn.xiaoneng.api.SdkListener;
import cn.xiaoneng.chat.ChatSdk;
import cn.xiaoneng.chat.ListenerManager;
import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.core.ChatParams;
import cn.xiaoneng.f.k;
import cn.xiaoneng.q.l;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.ProductDetailNativeActivity;

/**
 * Chat helper that implements the chat SDK's listener and registers itself when constructed. It
 * builds the chat config and sends page details for order, cart, product and home.
 */
public class XiaoNengChat implements SdkListener {

    private Context context;
    /**
     * Set only in the constructor from the settingid string resource, and passed to ChatSdk in
     * startChat.
     */
    String settingId;// 设置信息
    int clientType = 0;// 客服类型
    String chatGroupId = "YOUR_CHAT_GROUP_ID";// 技能组ID
    String visitorName = "";// 访客名
    String pageUrl = "";// 来源页
    String visitorInfo = "";// 自定义信息
    /**
     * Stays null until startChat runs; each call replaces it with a new ChatParams.
     */
    ChatParams chatConfig = null;

    /**
     * userAccount, the order fields and the buyer fields are package-visible and start empty; they
     * must be set before a send method for other values to go out.
     */
    String userAccount = "";
    String userNote = "";

    // 订单
    String productUrl = "";
    String orderId = "";

    // 客人名字
    String buyerName = "";
    // 客人手机号
    String buyerPhone = "";
    // 会员等级
    int vipLevel = 0;

    Ringtone ringtone;

    private String sourceTitle;
    private String sessionTag;
    /**
     * Replaced by a new object on each send call, so it keeps only the last one sent.
     */
    k chatInfo = null;

    /**
     * Registration happens here, so this instance is handed to ListenerManager as the SDK listener
     * before startChat is called.
     */
    public XiaoNengChat(Context context, String sourceTitle) {
        this.context = context;
        this.sourceTitle = sourceTitle;
        this.context = context;
        settingId = this.context.getString(R.string.settingid);
        ListenerManager.getInstance().setSdkListener(this);

    }


    /**
     * 启动咨询界面准备
     */
    public void startChat() {
        // 启动咨询界面需要一个chatConfig对象表示该对象的属性和当前咨询的属性
        chatConfig = new ChatParams();
        // 接入页
        chatConfig.pageUrl = "www.meici.com/";

        // 附加信息
        chatConfig.erpParam = "";
        // 必填参数，务必设置
        chatConfig.options.showItem = 1;
        // 业务类型，进入时显示的标题栏
        chatConfig.options.showItemCard = 1;
        // 技能组
        chatConfig.options.sendItemCard = 1;
        // 来源域名
        chatConfig.options.itemId = sourceTitle;
        // 网站编码
        chatConfig.options.itemParam = "";
        // visitorName is empty unless set before this call; the two null arguments go to the SDK
        // unchanged.
        ChatSdk.getInstance().startChat(context, settingId, visitorName, null, null,
                chatConfig);
    }

    @Override
    public void onLoginResult(boolean success, String result, String type,
                         String uid, String suid, long ts) {
    }

    @Override
    public void onSchedule(String sessionTag, String scheduleName,
                            String time, String accountName, int scheduleId) {
    }

    @Override
    public void onNotice(String content, String state) {
    }

    @Override
    public void onError(int code, String data) {
    }

    @Override
    public void onClickGoods(int ty, int ordertype, String title, String type, String skillid, String uid,
                            String price, String url) {
        // 打开产品页面
        Intent intent = new Intent(context,
                 ProductDetailNativeActivity.class);
        // The goods title from the callback is passed on as the productId extra for the product
        // page.
        intent.putExtra("productId", title);
        context.startActivity(intent);
    }

    @Override
    public void onUnreadChanged(int key) {

    }

    /**
     * Fills a new chatInfo with a fixed page label and fixed literal values, plus productUrl,
     * userAccount, orderId, vipLevel and clientType, then sends it. Any exception is swallowed
     * with no log.
     */
    public void sendOrderInfo() {
        try {
            chatInfo = new k();
            chatInfo.a = "订单页";
            chatInfo.g = productUrl;
            chatInfo.b = userAccount;//账号
            chatInfo.e = orderId;//订单号
            chatInfo.c = "12345678";
            chatInfo.d = "165120";

            chatInfo.h = vipLevel;
            chatInfo.i = clientType;
            chatInfo.f = "";
            ChatManager.getInstance().sendTrailInfo(chatInfo);
        } catch (Exception e) {
        }

    }

    /**
     * Like sendOrderInfo, but it sends the buyer's name and phone where that method uses fixed
     * literals. It also puts a fixed string where that method puts orderId.
     */
    public void sendCartInfo() {
        try {
            chatInfo = new k();
            chatInfo.a = "购物车";
            chatInfo.g = productUrl;
            chatInfo.b = userAccount;//账号
            chatInfo.e = "http://www.wbiao.cn/paul-picot-g43714.html";
            chatInfo.c = buyerName;//name
            chatInfo.d = buyerPhone;

            chatInfo.h = vipLevel;
            chatInfo.i = clientType;
            chatInfo.f = "";
            ChatManager.getInstance().sendTrailInfo(chatInfo);
        } catch (Exception e) {
        }

    }


    /**
     * Fills the page text slots with fixed product strings and sends userAccount and the buyer
     * fields with them. The extra parameter string comes from four chained l.a calls, each fed the
     * previous result, and is set on chatInfo before sending.
     */
    public void sendProductInfo() {
        try {
            chatInfo = new k();
            chatInfo.a = "瑞士柏高Paul Picot -Atelier 美学家系列 P3058.RG.1021.7204 机械男表（万表总裁同款 天文台认证）";
            chatInfo.g = "http://www.wbiao.cn/paul-picot-g43714.html";
            chatInfo.b = userAccount;//账号
            chatInfo.e = "http://www.wbiao.cn/paul-picot-watches/";
            chatInfo.c = buyerName;

            chatInfo.d = buyerPhone;

            chatInfo.h = vipLevel;
            chatInfo.i = clientType;
            String extParams = l.a(userAccount, "43714", "瑞士柏高Paul Picot -Atelier 美学家系列 P3058.RG.1021.7204 机械男表（万表总裁同款 天文台认证）", "http://img.aimer.com.cn//goods/2012/11-28/211779905_450x558.jpg", "http://www.wbiao.cn/paul-picot-g43714.html");
            extParams = l.a(extParams, "127920", "127920", null, null, null, null, null);
            extParams = l.a(extParams, "selfdefinedparam1-orange", "12", "selfdefinedparam2-apple", "13", "selfdefinedparam3-banana", "14", "selfdefinedparam4-pear", "15");
            extParams = l.a(extParams);
            chatInfo.f = extParams;
            ChatManager.getInstance().sendTrailInfo(chatInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the home page with orderId and the buyer fields. Exceptions are swallowed, as in the
     * other send methods.
     */
    public void sendHomeInfo() {
        try {
            chatInfo = new k();
            chatInfo.a = "www.wbiao.cn首页";
            chatInfo.g = "http://www.wbiao.cn/";
            chatInfo.b = userAccount;//账号
            chatInfo.e = orderId;//订单号
            chatInfo.c = buyerName;
            chatInfo.d = buyerPhone;

            // The home report sends zero in the two numeric slots instead of vipLevel and
            // clientType.
            chatInfo.h = 0;
            chatInfo.i = 0;
            chatInfo.f = "";
            ChatManager.getInstance().sendTrailInfo(chatInfo);
        } catch (Exception e) {
        }
    }

}
