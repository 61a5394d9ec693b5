/*
 * Holds only static constants: request-type names, API endpoint URLs formed by appending a path to
 * API, web page URLs formed from the server host, and aliases that hold the very same URL strings
 * so callbacks can match an answer's tag. Because an alias and its URL_ constant are one String
 * value, testing a tag against either gives the same result. Static fields initialize in textual
 * order, so API must stay above every URL that appends to it.
 */
package com.dordero.android.client.net;

import com.dordero.android.client.config.Urls;

/**
 * Request types, request URLs (each one is also the tag its answer comes back with) and the
 * web pages the app opens. Every URL is built from {@link Urls#SERVER_HOST} when this class is
 * first used.
 */
public class ApiConstants {

    /** The kinds of request NetworkRequestHelper sends. */
    public static final String REQUEST_GET = "get";
    /**
     * Each request type is a distinct lowercase string. The MODE_ constants below hold these same
     * values, so changing one here changes its mode too.
     */
    public static final String REQUEST_GET_CACHED = "get_cached";
    public static final String REQUEST_POST = "post";
    public static final String REQUEST_DELETE = "delete";
    public static final String REQUEST_PUT = "put";

    /** The modes ApiService asks for, one per request type. */
    public static final String MODE_GET = REQUEST_GET;
    public static final String MODE_POST = REQUEST_POST;
    /**
     * A mode is told apart only by its string value: MODE_CATALOG, MODE_ADD_CART and MODE_REFRESH
     * carry get_cached, put and delete.
     */
    public static final String MODE_CATALOG = REQUEST_GET_CACHED;
    public static final String MODE_ADD_CART = REQUEST_PUT;
    public static final String MODE_REFRESH = REQUEST_DELETE;

    /**
     * Items asked for per page. pageSize holds the same value under a second name, so editing
     * PAGE_SIZE changes both.
     */
    public static final int PAGE_SIZE = 10;
    public static final int pageSize = PAGE_SIZE;

    /**
     * NetConstants.APP_ID takes its value from here for the WeChat SDK registration.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String DOWNLOAD_FILE_NAME = "dordero_update.apk";

    /**
     * Common prefix of the endpoints below: the server host followed by /api/app/, so URL_LOGIN
     * becomes host/api/app/user/login. It is package-private, so ApiUrls in this package can use
     * the URLs built on it.
     */
    static final String API = Urls.SERVER_HOST + "/api/app/";

    /** Web pages. */
    public static final String DEFAULT_URL = Urls.SERVER_HOST + "/index.html";
    /**
     * The bare host with no path appended.
     */
    public static final String COOKIE_URL = Urls.SERVER_HOST;
    public static final String CIRCLE_URL = Urls.SERVER_HOST + "/community/circleindex.html";
    public static final String STORY_EDITOR_URL = Urls.SERVER_HOST + "/community/story/storyedit.html";
    /**
     * PRODUCT_PAGE_URL ends with a slash and PRODUCT_DETAIL_SKU_PARAM starts with .html, so the
     * pieces join as host/item/info/42.html?sku=7 when 42 and 7 are put between them.
     */
    public static final String PRODUCT_PAGE_URL = Urls.SERVER_HOST + "/item/info/";
    public static final String PRODUCT_DETAIL_URL = PRODUCT_PAGE_URL;
    public static final String PRODUCT_DETAIL_SKU_PARAM = ".html?sku=";
    public static final String SALES_RULES_URL = Urls.SERVER_HOST + "/help/aftersalesservicepolicy.html";
    public static final String INVOICE_RULES_URL = Urls.SERVER_HOST + "/help/invoicepolicy.html";

    /** Home and catalogue. */
    public static final String URL_DIALOG = API + "home/dialog";
    public static final String URL_NEW_PRODUCTS = API + "home/info";
    public static final String URL_MORE_RECOMMEND = API + "home/timeLimit";
    public static final String URL_SEARCH_KEYWORD = API + "search/keyword";
    public static final String URL_SEARCH_PRODUCTS = API + "search/products";
    public static final String URL_PRODUCT_LIST = API + "product/categoryList";
    public static final String URL_CATEGORY_TREE = API + "region/tree";
    public static final String URL_STARTUP_INFO = API + "brand/list";
    public static final String URL_CATEGORY_PRODUCTS = API + "category/attributes";
    public static final String URL_SHARE = API + "share/product";
    public static final String URL_CHECK_UPDATE = API + "systools/checkUpdate";
    /**
     * URL_DATA_FILE through URL_UPDATE_ADDRESS end with a slash, so the request URL is this string
     * with a path segment appended. ApiUrls reuses these as the start of a tag, so a match on them
     * must test the prefix, not the whole string.
     */
    public static final String URL_DATA_FILE = API + "item/detail/";
    public static final String URL_SHIPPING_FEE = API + "item/stock/";
    public static final String URL_BRAND_INFO = API + "item/images/";
    public static final String URL_TOPIC_INFO = API + "item/attributes/";
    public static final String URL_COMMENTS = API + "item/comments/";
    public static final String URL_NEWS_DETAIL = API + "item/evaluations/";
    public static final String URL_UPDATE_ADDRESS = API + "item/arrivalNotice/";

    /** Account. */
    public static final String URL_CHECK_SESSION = API + "user/logout";
    public static final String URL_ADVERTISEMENT = API + "token/apiToken";
    public static final String URL_LOGIN = API + "user/login";
    public static final String URL_THIRD_PARTY_LOGIN = API + "user/interalAuthLogin";
    public static final String URL_REQUEST_CAPTCHA = API + "user/captchaRequest";
    public static final String URL_SEND_CAPTCHA = API + "user/sendCaptcha";
    public static final String URL_VERIFY_CAPTCHA = API + "user/verifyCaptcha";
    public static final String URL_REGISTER = API + "user/register";
    public static final String URL_RESET_PASSWORD = API + "user/resetPassword";
    public static final String URL_UPDATE_PROFILE = API + "user/updateProfile";
    public static final String URL_UPDATE_BASIC_INFO = API + "user/updateBasicInfo";
    public static final String URL_CHANGE_PASSWORD = API + "user/changePassword";
    public static final String URL_UPLOAD_ICON = API + "user/uploadIcon";
    public static final String URL_FEEDBACK = API + "user/feedback";
    public static final String URL_REPLY_STORY = API + "story/saveComment";

    /** Favourites. */
    public static final String URL_ADD_FAVORITE = API + "favorite/add";
    public static final String URL_REMOVE_FAVORITE = API + "favorite/remove";
    public static final String URL_WISHLIST = API + "favorite/state";
    public static final String URL_FAVORITE_LIST = API + "favorite/list";

    /** Cart. */
    public static final String URL_ADD_TO_CART = API + "cart/updateNumber";
    /**
     * The cart/list path is held in URL_NOTICE_LIST. CART_LIST below and ApiUrls.CART_DATA hold
     * the same string, so a tag can't tell them apart.
     */
    public static final String URL_NOTICE_LIST = API + "cart/list";
    public static final String URL_REFRESH_CART_PRICES = API + "cart/check";
    public static final String URL_REMOVE_CART_ITEMS = API + "cart/delete";

    /** Addresses. */
    public static final String URL_ADDRESS_LIST = API + "address/list";
    /**
     * The server sees the path string, not the constant's name: URL_DELETE_ADDRESS holds
     * address/setDefault and URL_ADDRESS_DETAIL holds address/delete.
     */
    public static final String URL_DELETE_ADDRESS = API + "address/setDefault";
    public static final String URL_ADDRESS_DETAIL = API + "address/delete";
    public static final String URL_SAVE_ADDRESS = API + "address/save";
    public static final String URL_EDIT_ADDRESS = API + "address/edit";

    /** Orders and pay. */
    public static final String URL_SUBMIT_ORDER = API + "order/submit";
    public static final String URL_ORDER_LIST = API + "order/list";
    /**
     * Each order constant is told apart by its path: URL_ORDER_DETAIL is order/cancel,
     * URL_PAY_ORDER order/detail and URL_DELETE_ORDER order/track.
     */
    public static final String URL_ORDER_DETAIL = API + "order/cancel";
    public static final String URL_PAY_ORDER = API + "order/detail";
    public static final String URL_DELETE_ORDER = API + "order/track";
    public static final String URL_APP_CONFIG = API + "pay/onlineList";
    public static final String URL_SYNC_CART = API + "order/pageInfo";
    /**
     * Likewise URL_CONFIRM_ORDER is pay/alipay, URL_REFUND_ORDER pay/weixin, and URL_USER_POINTS
     * and URL_LOGISTICS are pay/hbCost and pay/hbAlipay.
     */
    public static final String URL_CONFIRM_ORDER = API + "pay/alipay";
    public static final String URL_REFUND_ORDER = API + "pay/weixin";
    public static final String URL_USER_POINTS = API + "pay/hbCost";
    public static final String URL_LOGISTICS = API + "pay/hbAlipay";

    /** After-sales. */
    public static final String URL_MY_COUPONS = API + "sales/list";
    public static final String URL_EXCHANGE_PRODUCT = API + "sales/returnDetail";
    public static final String URL_CART_COUNT = API + "sales/progress";
    public static final String URL_APPLY_REFUND = API + "sales/submit";

    /** Coupons, gift cards, invoices. */
    public static final String URL_BIND_GIFT_CARD = API + "giftcard/log";
    public static final String URL_CHECK_MOBILE_BOUND = API + "giftcard/sendBindCode";
    public static final String URL_RECHARGE_CARD = API + "giftcard/bind";
    public static final String URL_PAY_WITH_CARD = API + "giftcard/pay";
    public static final String URL_CARD_LIST = API + "giftcard/orderList";
    public static final String URL_BIND_PAYMENT = API + "giftcard/use";
    public static final String URL_COUPON_LIST = API + "coupon/myList";
    public static final String URL_CHECK_COUPON = API + "coupon/checkHCode";
    public static final String URL_AVAILABLE_COUPONS = API + "coupon/receivable";
    public static final String URL_RECEIVE_COUPON = API + "coupon/take";
    public static final String URL_COUPON_RECORDS = API + "giftcard/myList";
    public static final String URL_USE_COUPON = API + "coupon/use";
    public static final String URL_INVOICE_TYPE = API + "invoice/info";
    public static final String URL_SAVE_INVOICE = API + "invoice/save";
    public static final String URL_VERIFY_INVOICE_MOBILE = API + "user/sendResetCode";
    public static final String URL_RESET_PASSWORD_BY_MOBILE = API + "user/resetPayPassword";

    /** The names callbacks compare the answer's tag with: each is the URL of the request. */
    public static final String HOME_INFO_URL = URL_NEW_PRODUCTS;
    public static final String TIME_LIMIT_URL = URL_MORE_RECOMMEND;
    public static final String CART_LIST = URL_NOTICE_LIST;
    public static final String CART_DELETE = URL_REMOVE_CART_ITEMS;
    public static final String CART_UPDATE_NUMBER = URL_ADD_TO_CART;
    public static final String CART_CHECK = URL_REFRESH_CART_PRICES;
    public static final String SUBMIT_ORDER = URL_SUBMIT_ORDER;
    public static final String ORDER_LIST = URL_ORDER_LIST;
    /**
     * CANCEL_ORDER resolves to order/cancel through URL_ORDER_DETAIL, and ORDER_TRACK to
     * order/track through URL_DELETE_ORDER.
     */
    public static final String CANCEL_ORDER = URL_ORDER_DETAIL;
    public static final String ORDER_DETAIL = URL_PAY_ORDER;
    public static final String ORDER_TRACK = URL_DELETE_ORDER;
    public static final String ONLINE_PAY_LIST = URL_APP_CONFIG;
    public static final String ORDER_PAGE_INFO = URL_SYNC_CART;
    /**
     * ALIPAY, WEIXIN_PAY, HB_COST and HB_ALIPAY end in pay/alipay, pay/weixin, pay/hbCost and
     * pay/hbAlipay.
     */
    public static final String ALIPAY = URL_CONFIRM_ORDER;
    public static final String WEIXIN_PAY = URL_REFUND_ORDER;
    public static final String HB_COST = URL_USER_POINTS;
    public static final String HB_ALIPAY = URL_LOGISTICS;
    public static final String SALES_SERVICE_LIST = URL_MY_COUPONS;
    public static final String RETURN_GOODS_DETAILS = URL_EXCHANGE_PRODUCT;
    /**
     * Resolves to sales/submit through URL_APPLY_REFUND.
     */
    public static final String submitSaleApi = URL_APPLY_REFUND;
    public static final String UPDATE_USER_INFO = URL_UPDATE_BASIC_INFO;
    public static final String UPLOAD_AVATAR = URL_UPLOAD_ICON;
    /**
     * The gift-card aliases resolve to giftcard/orderList, giftcard/use, giftcard/bind and
     * giftcard/sendBindCode in this order.
     */
    public static final String GIFT_LIST_URL = URL_CARD_LIST;
    public static final String GIFT_CARD_USE_URL = URL_BIND_PAYMENT;
    public static final String BIND_GIFT_CARD_URL = URL_RECHARGE_CARD;
    public static final String SEND_BIND_CODE_URL = URL_CHECK_MOBILE_BOUND;
    /**
     * SUBMIT_INVOICE resolves to invoice/save and ADD_INVOICE to invoice/info.
     */
    public static final String SUBMIT_INVOICE = URL_SAVE_INVOICE;
    public static final String ADD_INVOICE = URL_INVOICE_TYPE;
    /**
     * registApi resolves to user/register and sendCodeApi to user/captchaRequest.
     */
    public static final String registApi = URL_REGISTER;
    public static final String sendCodeApi = URL_REQUEST_CAPTCHA;
}
