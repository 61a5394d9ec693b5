/*
 * Central list of server addresses: a fixed entry URL and a host read from the dordero.server
 * system property, from which each API endpoint string is concatenated during class
 * initialization.
 */
package com.dordero.android.client.config;

/**
 * 地址类
 *
 * 
 */
public class Urls {

    /**
     * 交互服务地址 package
     */
    public static final String SERVER_URL_TAG = "/mobile/im/messageApp.html";

    public static final String URL_START = "http://m.store.example/?source=mobile";

    /**
     * 服务器地址
     */
    // The host can be pointed elsewhere (a local server) before any URL below is built.
    public static String SERVER_HOST = System.getProperty("dordero.server", "http://m.store.example");

    /**
     * 分类页面
     */
    public static String CATEGORY_URL = SERVER_HOST + "/category/index.html";

    public static String SESSION_ID_TAG = "m_dordero_sessionid";
    /**
     * These endpoints are joined once when the class loads, in textual order after SERVER_HOST, so
     * reassigning SERVER_HOST later leaves them unchanged.
     */
    public static String GET_HX_INFO = SERVER_HOST + "/api/app/im/getHxInfo";

    public static String GET_CUSTOMER_SERVICE = SERVER_HOST + "/api/app/im/getCustomerService";

    public static String GET_GETUI_TYPE_LIST = SERVER_HOST + "/api/app/im/getGeTuiTypeList";

    public static String GET_GETUI_MESSAGE_LIST = SERVER_HOST + "/api/app/im/getGeTuiMessageList";
    
    public static String GET_MORE_GETUI_MESSAGE_LIST = SERVER_HOST + "/api/app/im/getMoreGeTuiMessageList";

    public static String READ_MSG=SERVER_HOST + "/api/app/im/readMsg";
    
    /**
     * Already carries a query string, so further parameters must be appended with & rather than ?.
     */
    public static String VERSION_UPDATE=SERVER_HOST + "/api/app/systools/upgradeParams?platform=andriod";

}
