/*
 * Wraps backend endpoints of the shopping client in methods that each fill an xUtils RequestParams
 * and pass it, with the endpoint URL and one of the ApiConstants MODE_ values, to the request
 * method inherited from NetworkRequestHelper. Most requests start either as a bare RequestParams
 * for open endpoints or from buildAuthorizedRequest, which first attaches an Authorization header
 * read from UserSession; replyStory instead fills a ReplyStoryParams. The Context held in
 * appContext is the only state the methods share, and it is read whenever a UserSession is
 * created. The ResultCallback given to the constructor goes to the superclass, and no request
 * method returns a result itself.
 */
package com.dordero.android.client.net;

import android.content.Context;
import android.text.TextUtils;

import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.weixinpay.Md5Utils;
import com.dordero.android.client.util.UserSession;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Every public method except buildAuthorizedRequest sends a single request and returns void. Each
 * call builds fresh params, so the methods have no required call order and keep no per-request
 * state between calls.
 */
public class ApiService extends NetworkRequestHelper {

    /**
     * The context, callback and flag are passed to NetworkRequestHelper unchanged; how flag
     * affects requests is decided in the superclass.
     */
    public ApiService(Context context, ResultCallback resultCallback, boolean flag) {
        super(context, resultCallback, flag);
        // Stored so that shareProduct, checkSession and buildAuthorizedRequest can create a
        // UserSession on demand. It is assigned only after super returns, so while the superclass
        // constructor runs this field is still null.
        appContext = context;
    }

    /**
     * 请求弹窗
     */
    public void initDialog() {
        // An open endpoint with no parameters and no Authorization header, sent in catalog mode.
        RequestParams params = new RequestParams(ApiConstants.URL_DIALOG);
        request(params, ApiConstants.URL_DIALOG, ApiConstants.MODE_CATALOG);
    }

    /**
     * 新品推荐
     */
    public void fetchNewProducts() {
        // Same shape as initDialog: a fixed URL, no parameters and no header.
        RequestParams params = new RequestParams(ApiConstants.URL_NEW_PRODUCTS);
        request(params, ApiConstants.URL_NEW_PRODUCTS, ApiConstants.MODE_CATALOG);
    }

    /**
     * 更多推荐接口
     *
     * @param pi
     * @param ps
     */
    public void fetchPagedItems(String pi, String ps) {
        // The pi and ps strings go out unchanged as form fields pageIndex and pageSize; nothing
        // here checks that they are numeric, so for example "1" and "20" ask for the first twenty
        // items only if the server reads them that way.
        RequestParams params = new RequestParams(ApiConstants.URL_MORE_RECOMMEND);
        params.addBodyParameter("pageIndex", pi);
        params.addBodyParameter("pageSize", ps);
        request(params, ApiConstants.URL_MORE_RECOMMEND, ApiConstants.MODE_CATALOG);
    }

    /**
     * 搜索第一步：热搜索关键字和热搜索关键字
     *
     * @param searchKey
     */
    public void searchKeyword(String searchKey) {
        RequestParams params = new RequestParams(ApiConstants.URL_SEARCH_KEYWORD);
        // Unlike the product search below, the keyword travels in the query string and the call
        // uses GET mode.
        params.addQueryStringParameter("searchKey", searchKey);
        request(params, ApiConstants.URL_SEARCH_KEYWORD, ApiConstants.MODE_GET);
    }

    /**
     * 搜索第二步：搜索商品
     *
     * @param searchKey
     * @param provinceId 选择地区id
     * @param provinceName 选择地区名称
     * @param cityId 选择城市id
     * @param cityName  选择城市名称
     * @param pageIndex 页码
     * @param pageSize  显示条数
     * @param sortColumn  排序规则（默认，销量，价格，品牌）【DEFAULT,sale,price,brand】
     * @param brandId  品牌id
     * @param stockState  库存状态（0.全部，1.有货，2.无货）
     */
    public void searchProducts(String searchKey, String provinceId, String provinceName, String cityId, String cityName,
                               String pageIndex, String pageSize, String sortColumn, String brandId, String stockState) {
        // All ten arguments become form body fields under the names shown, in argument order, and
        // none is filtered; the call uses POST mode without an Authorization header.
        RequestParams params = new RequestParams(ApiConstants.URL_SEARCH_PRODUCTS);
        params.addBodyParameter("searchKey", searchKey);
        params.addBodyParameter("provinceId", provinceId);
        params.addBodyParameter("provinceName", provinceName);
        params.addBodyParameter("cityId", cityId);
        params.addBodyParameter("cityName", cityName);
        params.addBodyParameter("pageIndex", pageIndex);
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("sortColumn", sortColumn);
        params.addBodyParameter("brandId", brandId);
        params.addBodyParameter("stockState", stockState);
        request(params, ApiConstants.URL_SEARCH_PRODUCTS, ApiConstants.MODE_POST);
    }

    /**
     * 分类列表
     *
     * @param categoryId 分类ID
     * @param provinceId 省份id
     * @param provinceName  省份名称
     * @param cityId  城市id
     * @param cityName  城市名称
     * @param pageIndex  当前页
     * @param pageSize  每页显示条数
     * @param sortColumn  排序规则（默认，销量，价格，品牌）[DEFAULT,sale,price,brand]
     * @param brandId  品牌id
     * @param stockState  库存状态（0.全部，1.有货，2.无货）
     * @param price 价格区间（如果有多个以逗号分隔）
     * @param otherFilter   其他筛选条件
     */
    public void fetchProductList(String categoryId, String provinceId, String provinceName, String cityId,
                                 String cityName, String pageIndex, String pageSize, String sortColumn,
                                 String brandId, String stockState, String price, String otherFilter) {
        // Every filter goes into the query string; the first ten are appended whatever their
        // value, including empty strings.
        RequestParams params = new RequestParams(ApiConstants.URL_PRODUCT_LIST);
        params.addQueryStringParameter("categoryId", categoryId);
        params.addQueryStringParameter("provinceId", provinceId);
        params.addQueryStringParameter("provinceName", provinceName);
        params.addQueryStringParameter("cityId", cityId);
        params.addQueryStringParameter("cityName", cityName);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("sortColumn", sortColumn);
        params.addQueryStringParameter("brandId", brandId);
        params.addQueryStringParameter("stockState", stockState);
        // price and otherFilter are added only when non-null and non-empty, so the server sees the
        // parameter as absent rather than blank. For example price "" sends no price field, while
        // "100-200,300-400" is sent as given.
        if (price != null && price.length() > 0) params.addQueryStringParameter("price", price);
        if (otherFilter != null && otherFilter.length() > 0)
            params.addQueryStringParameter("otherFilter", otherFilter);
        request(params, ApiConstants.URL_PRODUCT_LIST, ApiConstants.MODE_CATALOG);
    }

    /**
     * 获取目录列表
     */
    public void fetchCategoryTree() {
        // Parameterless catalog request for the category tree.
        RequestParams params = new RequestParams(ApiConstants.URL_CATEGORY_TREE);
        request(params, ApiConstants.URL_CATEGORY_TREE, ApiConstants.MODE_CATALOG);
    }

    /**
     * 获取欢迎页面信息
     */
    public void fetchStartupInfo() {
        // Parameterless catalog request, sent without an Authorization header.
        RequestParams params = new RequestParams(ApiConstants.URL_STARTUP_INFO);
        request(params, ApiConstants.URL_STARTUP_INFO, ApiConstants.MODE_CATALOG);
    }

    /**
     * 共享产品信息
     *
     * @param shareType
     * @param shareContext
     * @param imei
     * @param shortUrl
     */
    public void shareProduct(String shareType, String shareContext, String imei, String shortUrl) {
        RequestParams params = new RequestParams(ApiConstants.URL_SHARE);
        // A new UserSession is built from appContext on each call, so the userName sent is
        // whatever the session holds at that moment.
        UserSession userSession = new UserSession(appContext);
        params.addQueryStringParameter("userName", userSession.getUserName());
        params.addQueryStringParameter("shareType", shareType);
        params.addQueryStringParameter("shareContext", shareContext);
        params.addQueryStringParameter("imei", imei);
        params.addQueryStringParameter("shortUrl", shortUrl);
        // All five values are in the query string even though the mode passed is POST.
        request(params, ApiConstants.URL_SHARE, ApiConstants.MODE_POST);
    }

    /**
     * 检查App更新
     *
     * @param platform
     * @param curVersion
     */
    public void checkAppUpdate(String platform, String curVersion) {
        // The version fields are added as form body parameters while the mode passed is GET; the
        // Authorization header comes from buildAuthorizedRequest.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CHECK_UPDATE);
        params.addBodyParameter("platform", platform);
        params.addBodyParameter("curVersion", curVersion);
        request(params, ApiConstants.URL_CHECK_UPDATE, ApiConstants.MODE_GET);
    }

    /**
     * 上传图片
     *
     * @param url
     * @param path
     */
    public void uploadImage(String url, String path) {
        // The target URL comes from the caller, so the same URL string is also the second argument
        // to request.
        RequestParams params = new RequestParams(url);
        // userName is always sent, and always as an empty string.
        params.addQueryStringParameter("userName", "");
        // The File is created from path without checking that it exists; it is attached as the
        // multipart field imageFile.
        params.addBodyParameter("imageFile", new File(path));
        // The only method in this class that sets the HTTP method on the params itself rather than
        // relying solely on the mode argument.
        params.setMethod(HttpMethod.POST);
        request(params, url, ApiConstants.MODE_POST);
    }

    /**
     * 检查Session
     */
    public void checkSession() {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CHECK_SESSION);
        // A 10000 ms connect timeout, the only explicit timeout in this class.
        params.setConnectTimeout(10000);
        String sessionValue = new UserSession(appContext).loadUser().getSessionValue();
        // A missing session value is replaced by the empty string so the sessionId parameter is
        // always present, as sessionId= with no value.
        if (sessionValue == null) sessionValue = "";
        params.addQueryStringParameter("sessionId", sessionValue);
        request(params, ApiConstants.URL_CHECK_SESSION, ApiConstants.MODE_GET);
    }

    /**
     * 获取广告
     */
    public void fetchAdvertisement() {
        // Open GET request without an Authorization header.
        RequestParams params = new RequestParams(ApiConstants.URL_ADVERTISEMENT);
        request(params, ApiConstants.URL_ADVERTISEMENT, ApiConstants.MODE_GET);
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     */
    public void login(String userName, String password) {
        // The Authorization header is attached even though no user may be logged in yet;
        // buildAuthorizedRequest then sends only the API token.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_LOGIN);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        request(params, ApiConstants.URL_LOGIN, ApiConstants.MODE_POST);
    }

    /**
     * 第三方登录
     *
     * @param userId
     * @param userName
     * @param loginType
     * @param token
     * @param icon
     */
    public void loginByPlatform(String userId, String userName, String loginType, String token, String icon) {
        // All five third-party account values are posted as form fields under their own names.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_THIRD_PARTY_LOGIN);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("loginType", loginType);
        params.addBodyParameter("token", token);
        params.addBodyParameter("icon", icon);
        request(params, ApiConstants.URL_THIRD_PARTY_LOGIN, ApiConstants.MODE_POST);
    }

    /**
     * 获取动态验证码
     *
     * @param mobileNum  手机号码
     */
    public void requestCaptchaForMobile(String mobileNum) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_REQUEST_CAPTCHA);
        // The token is the MD5 hex digest of the mobile number followed by a fixed suffix,
        // converted to bytes with the platform default charset. Each mobile number therefore
        // always yields the same token.
        String token = Md5Utils.toMd5Hex((mobileNum + "ehaierapp").getBytes());
        params.addQueryStringParameter("mobileNum", mobileNum);
        // A fixed captcha value is sent on every call; the caller cannot supply one.
        params.addQueryStringParameter("captcha", "1234");
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_REQUEST_CAPTCHA, ApiConstants.MODE_GET);
    }

    /**
     * 发送动态验证码
     *
     * @param mobileNum 手机号码
     */
    public void sendCaptcha(String mobileNum) {
        RequestParams params = new RequestParams(ApiConstants.URL_SEND_CAPTCHA);
        // Derived exactly as in requestCaptchaForMobile, so a change to the suffix or encoding in
        // one method has to be made in the other to keep the two tokens equal for the same number.
        String token = Md5Utils.toMd5Hex((mobileNum + "ehaierapp").getBytes());
        params.addQueryStringParameter("mobileNum", mobileNum);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_SEND_CAPTCHA, ApiConstants.MODE_GET);
    }

    /**
     * 动态验证码验证
     *
     * @param mobileNum  手机号码
     * @param captcha   验证码
     */
    public void verifyCaptcha(String mobileNum, String captcha) {
        // Neither a token nor an Authorization header is sent; only the number and the code the
        // user typed.
        RequestParams params = new RequestParams(ApiConstants.URL_VERIFY_CAPTCHA);
        params.addQueryStringParameter("mobileNum", mobileNum);
        params.addQueryStringParameter("captcha", captcha);
        request(params, ApiConstants.URL_VERIFY_CAPTCHA, ApiConstants.MODE_GET);
    }

    /**
     * 注册用户
     *
     * @param mobileNum 手机号码
     * @param password  用户密码
     * @param captcha   验证码
     */
    public void registerAccount(String mobileNum, String password, String captcha) {
        // Registration is sent without an Authorization header, as the user has no account yet.
        RequestParams params = new RequestParams(ApiConstants.URL_REGISTER);
        params.addBodyParameter("mobileNum", mobileNum);
        params.addBodyParameter("password", password);
        params.addBodyParameter("captcha", captcha);
        request(params, ApiConstants.URL_REGISTER, ApiConstants.MODE_POST);
    }

    /**
     * 重置密码接口
     *
     * @param mobileNum
     * @param password
     * @param captcha
     */
    public void resetPassword(String mobileNum, String password, String captcha) {
        // Same three fields as registerAccount, but the request carries the Authorization header.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_RESET_PASSWORD);
        params.addBodyParameter("mobileNum", mobileNum);
        params.addBodyParameter("password", password);
        params.addBodyParameter("captcha", captcha);
        request(params, ApiConstants.URL_RESET_PASSWORD, ApiConstants.MODE_POST);
    }

    /**
     * 保存编辑过后的个人信息
     *
     * @param avatarImageFileId
     * @param userName
     * @param mobile
     * @param email
     * @param nickName
     * @param gender
     * @param birthday
     * @param mid
     * @param rankName
     * @param cartNumber
     * @param token
     * @param sessionKey
     * @param sessionValue
     */
    public void updateUserProfile(String avatarImageFileId, String userName, String mobile, String email, String nickName,
                                  String gender, String birthday, Integer mid, String rankName,
                                 Integer cartNumber, String token, String sessionKey, String sessionValue) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_UPDATE_PROFILE);
        // mid is an Integer, and String.valueOf on a null Integer yields the four-letter string
        // "null", so a missing id is sent as that text rather than omitted.
        params.addBodyParameter("mid", String.valueOf(mid));
        params.addBodyParameter("email", email);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("birthday", birthday);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("rankName", rankName);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("avatarImageFileId", avatarImageFileId);
        // cartNumber follows the same rule: null becomes "null", 3 becomes "3".
        params.addBodyParameter("cartNumber", String.valueOf(cartNumber));

        // The token and session values come from the caller, not from UserSession, so they may
        // differ from what the Authorization header carries.
        params.addBodyParameter("token", token);
        params.addBodyParameter("sessionKey", sessionKey);
        params.addBodyParameter("sessionValue", sessionValue);
        request(params, ApiConstants.URL_UPDATE_PROFILE, ApiConstants.MODE_POST);
    }

    /**
     * 加入apiToken
     *
     * @param url
     * @return
     */
    public RequestParams buildAuthorizedRequest(String url) {
        // Public so it can be used outside this class as well; every method here that needs the
        // header calls it first and then adds its own fields.
        RequestParams params = new RequestParams(url);
        UserSession userSession = new UserSession(appContext);
        // Header value is "Bearer " plus the stored API token, plus a space and the user token
        // only when TextUtils.isEmpty reports it non-empty. Example: API token A and no user token
        // give "Bearer A"; with user token U the header is "Bearer A U". A null API token would be
        // concatenated as the text "null".
        params.addHeader("Authorization", "Bearer "
                + new UserSession(appContext).getApiToken()
                + (TextUtils.isEmpty(userSession.getUserToken()) ? "" : " " + userSession.getUserToken()));
        return params;
    }

    /**
     * 根据分类获取产品数组
     *
     * @param categoryId
     */
    public void fetchCategoryProducts(String categoryId) {
        // The category id travels in the query string of a GET request without an Authorization
        // header.
        RequestParams params = new RequestParams(ApiConstants.URL_CATEGORY_PRODUCTS);
        params.addQueryStringParameter("categoryId", categoryId);
        request(params, ApiConstants.URL_CATEGORY_PRODUCTS, ApiConstants.MODE_GET);
    }

    /**
     * 添加到收藏
     *
     * @param memberId
     * @param productId
     */
    public void addFavorite(String memberId, String productId) {
        RequestParams params = new RequestParams(ApiConstants.URL_ADD_FAVORITE);
        // Uses the generic addParameter rather than the body or query variants, leaving placement
        // of the value to RequestParams.
        params.addParameter("memberId", memberId);
        params.addParameter("productId", productId);
        request(params, ApiConstants.URL_ADD_FAVORITE, ApiConstants.MODE_POST);
    }

    /**
     * 移除收藏
     *
     * @param memberId
     * @param productId
     */
    public void removeFavorite(String memberId, String productId) {
        RequestParams params = new RequestParams(ApiConstants.URL_REMOVE_FAVORITE);
        // Same fields and placement as addFavorite; only the URL differs.
        params.addParameter("memberId", memberId);
        params.addParameter("productId", productId);
        request(params, ApiConstants.URL_REMOVE_FAVORITE, ApiConstants.MODE_POST);
    }

    /**
     * @param memberId
     * @param productId
     */
    public void addWishlistItem(String memberId, String productId) {
        // Same memberId and productId pair as the favorite calls, posted to the wishlist endpoint.
        RequestParams params = new RequestParams(ApiConstants.URL_WISHLIST);
        params.addParameter("memberId", memberId);
        params.addParameter("productId", productId);
        request(params, ApiConstants.URL_WISHLIST, ApiConstants.MODE_POST);
    }

    /**
     * 查看收藏
     *
     * @param memberId
     * @param pageIndex
     * @param pageSize
     */
    public void fetchFavoriteList(String memberId, String pageIndex, String pageSize) {
        RequestParams params = new RequestParams(ApiConstants.URL_FAVORITE_LIST);
        // Paging values are passed through as strings with the generic addParameter.
        params.addParameter("memberId", memberId);
        params.addParameter("pageIndex", pageIndex);
        params.addParameter("pageSize", pageSize);
        request(params, ApiConstants.URL_FAVORITE_LIST, ApiConstants.MODE_POST);
    }

    public void replyStory(int storyId, int typeId, String commentToCode, String userName, String content, List<File> files) {
        // The only method that fills a ReplyStoryParams instead of a plain RequestParams; its
        // fields are assigned directly.
        ReplyStoryParams params = new ReplyStoryParams();
        params.storyId = storyId;
        // typeId is stored in the commentId field and userName in userCode.
        params.commentId = typeId;
        params.commentToCode = commentToCode;
        params.userCode = userName;
        try {
            // The content is URL-encoded as UTF-8, so "a b" becomes "a+b" and a non-ASCII
            // character becomes its percent-encoded UTF-8 bytes.
            params.inputval = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java runtime must support, so this fallback to the raw text
            // is reached only if encoding throws anyway.
            params.inputval = content;
        }
        // The caller's file list is used as given.
        params.commentImgs = files;
        request(params, ApiConstants.URL_REPLY_STORY, ApiConstants.MODE_POST);
    }

    /**
     * 专题、二维码
     *
     * @param url
     */
    public void fetchDataFile(String url) {
        // The URL is the data-file base plus the caller's name plus ".json"; for "topic1" that is
        // URL_DATA_FILE + "topic1.json". The same string is rebuilt for the request call, so both
        // expressions have to stay identical.
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_DATA_FILE + url + ".json");
        request(requestParams, ApiConstants.URL_DATA_FILE + url + ".json", ApiConstants.MODE_GET);
    }

    /**
     * 添加购物车
     *
     * @param goodsId
     * @param quantity
     */
    public void addToCart(String goodsId, int quantity) {
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_ADD_TO_CART);
        // goodsId and quantity are sent as single query values, quantity converted with string
        // concatenation, e.g. 2 becomes "2".
        requestParams.addQueryStringParameter("productIds", goodsId);
        requestParams.addQueryStringParameter("numbers", quantity + "");
        // The only call that uses MODE_ADD_CART.
        request(requestParams, ApiConstants.URL_ADD_TO_CART, ApiConstants.MODE_ADD_CART);
    }

    /**
     * 同步购物车
     *
     * @param ids
     * @param quantity
     * @param imei
     * @param client_version
     */
    public void requestPageInfo(ArrayList<String> ids, ArrayList<Integer> quantity, String imei, int client_version) {
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_SYNC_CART);
        // Each id is added as another productIds body field, in list order, so repeated keys carry
        // the list.
        for (int i = 0; i < ids.size(); i++) {
            requestParams.addBodyParameter("productIds", ids.get(i));
        }
        // Quantities follow as repeated numbers fields in their own loop. The two lists are
        // matched only by position and their sizes are not compared, so ids [a, b] with quantities
        // [2, 1] send productIds a, b and numbers 2, 1.
        for (int j = 0; j < quantity.size(); j++) {
            requestParams.addBodyParameter("numbers", quantity.get(j) + "");
        }
        requestParams.addBodyParameter("deviceId", imei);
        // The int client version is sent as its decimal string, e.g. 305 becomes "305".
        requestParams.addBodyParameter("version", client_version + "");
        request(requestParams, ApiConstants.URL_SYNC_CART, ApiConstants.MODE_GET);
    }

    /**
     * @param productIds
     * @param regionId
     */
    public void fetchShippingFee(String productIds, String regionId) {
        // productIds appears both in the URL path and again as a body field; the URL is built
        // twice and the two expressions must match.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_SHIPPING_FEE + productIds + ".json");
        params.addBodyParameter("productIds", productIds);
        params.addBodyParameter("regionId", regionId);
        request(params, ApiConstants.URL_SHIPPING_FEE + productIds + ".json", ApiConstants.MODE_GET);
    }

    public void fetchBrandInfo(String brandId) {
        // The brand id is spliced into the URL path with a ".json" ending; no other parameter is
        // sent.
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_BRAND_INFO + brandId + ".json");
        request(requestParams, ApiConstants.URL_BRAND_INFO + brandId + ".json", ApiConstants.MODE_GET);
    }

    public void fetchTopicInfo(String topicId) {
        // Same pattern as fetchBrandInfo with the topic base URL.
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_TOPIC_INFO + topicId + ".json");
        request(requestParams, ApiConstants.URL_TOPIC_INFO + topicId + ".json", ApiConstants.MODE_GET);
    }

    /**
     * 二期商品评论接口
     *
     * @param productId
     */
    public void fetchComments(String productId, int commentType, int page, int pageSize) {
        // The product id forms the path and the three ints become decimal strings in the body,
        // e.g. page 1 and pageSize 10 become "1" and "10".
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_COMMENTS + productId + ".json");
        requestParams.addBodyParameter("commentType", commentType + "");
        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("pageSize", pageSize + "");
        request(requestParams, ApiConstants.URL_COMMENTS + productId + ".json", ApiConstants.MODE_GET);
    }

    /**
     * 二期 新品分类产品评论
     *
     * @param productId
     */
    public void fetchNewsDetail(String productId) {
        // The product id forms the path; nothing else is sent.
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_NEWS_DETAIL + productId + ".json");
        request(requestParams, ApiConstants.URL_NEWS_DETAIL + productId + ".json", ApiConstants.MODE_GET);
    }

    public void fetchNoticeList() {
        // Authorized GET with no parameters.
        RequestParams requestParams = buildAuthorizedRequest(ApiConstants.URL_NOTICE_LIST);
        request(requestParams, ApiConstants.URL_NOTICE_LIST, ApiConstants.MODE_GET);
    }

    public void refreshCartPrices(List<CartDataResult.ListData> list) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_REFRESH_CART_PRICES);
        // One productIds query value per cart row, in list order; an empty list sends the request
        // with no productIds at all.
        for (CartDataResult.ListData l : list) {
            params.addQueryStringParameter("productIds", l.getProductId());
        }
        // Cart price refresh uses MODE_REFRESH rather than GET or POST.
        request(params, ApiConstants.URL_REFRESH_CART_PRICES, ApiConstants.MODE_REFRESH);
    }

    public void removeCartItems(List<CartDataResult.ListData> removeItems) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_REMOVE_CART_ITEMS);
        // Each row to remove adds a productIds query value, so removing two rows sends two
        // productIds entries.
        for (CartDataResult.ListData l : removeItems) {
            params.addQueryStringParameter("productIds", l.getProductId());
        }
        request(params, ApiConstants.URL_REMOVE_CART_ITEMS, ApiConstants.MODE_POST);
    }

    public void updateBasicInfo(String mNickname, String sex, String birthday) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_UPDATE_BASIC_INFO);
        // Arguments map to form fields as sex to gender and mNickname to nickName.
        params.addBodyParameter("gender", sex);
        params.addBodyParameter("birthday", birthday);
        params.addBodyParameter("nickName", mNickname);
        request(params, ApiConstants.URL_UPDATE_BASIC_INFO, ApiConstants.MODE_POST);
    }

    public void changePassword(String old, String newly, String flag) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CHANGE_PASSWORD);
        // The new password goes in the password field and the flag argument is sent under the name
        // token.
        params.addBodyParameter("oldPassword", old);
        params.addBodyParameter("password", newly);
        params.addBodyParameter("token", flag);
        request(params, ApiConstants.URL_CHANGE_PASSWORD, ApiConstants.MODE_POST);
    }

    public void uploadUserIcon(String mToken, String path) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_UPLOAD_ICON);
        params.addBodyParameter("token", mToken);
        // The File is built from path without an existence check and sent as the multipart field
        // icon, alongside the token.
        File file = new File(path);
        params.addBodyParameter("icon", file);
        request(params, ApiConstants.URL_UPLOAD_ICON, ApiConstants.MODE_POST);
    }

    public void updateAddress(String mActualId, String name, String mTel, String email, String mProvince, String mCity, String city, String district) {
        // The address id forms part of the URL path, and the same string is rebuilt for the
        // request call.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_UPDATE_ADDRESS + mActualId + ".json");
        params.addBodyParameter("name", name);
        // empty values are sent as the literal "null"
        params.addBodyParameter("emall", email.length() == 0 ? "null" : email);
        // email and mTel must be non-null, because length() is called on them before the empty
        // check.
        params.addBodyParameter("mobileNum", mTel.length() == 0 ? "null" : mTel);

        // city is sent as regionName and district as regionId.
        params.addBodyParameter("provinceName", mProvince);
        params.addBodyParameter("cityName", mCity);
        params.addBodyParameter("regionName", city);
        params.addBodyParameter("regionId", district);
        request(params, ApiConstants.URL_UPDATE_ADDRESS + mActualId + ".json", ApiConstants.MODE_POST);
    }

    public void fetchAddressList(String mToken) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_ADDRESS_LIST);
        // The token is added as a body field while the mode passed is GET.
        params.addBodyParameter("token", mToken);
        request(params, ApiConstants.URL_ADDRESS_LIST, ApiConstants.MODE_GET);
    }

    public void deleteAddress(String mToken, String addrId) {
        // Both the token and address id are posted as form fields.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_DELETE_ADDRESS);
        params.addBodyParameter("token", mToken);
        params.addBodyParameter("addrId", addrId);
        request(params, ApiConstants.URL_DELETE_ADDRESS, ApiConstants.MODE_POST);
    }

    public void fetchAddressDetail(String addrId) {
        // Address detail uses MODE_REFRESH, with the id in the query string.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_ADDRESS_DETAIL);
        params.addQueryStringParameter("addrId", addrId);
        request(params, ApiConstants.URL_ADDRESS_DETAIL, ApiConstants.MODE_REFRESH);
    }

    public void saveNewAddress(int addrId, String consignee, int provinceId, int cityId, int regionId, String regionName, String mobileNum, String address) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_SAVE_ADDRESS);
        // The int ids are turned into strings by concatenation with "", so 0 is sent as "0", not
        // left out.
        params.addBodyParameter("addrId", "" + addrId);
        params.addBodyParameter("consignee", consignee);
        params.addBodyParameter("provinceId", "" + provinceId);
        params.addBodyParameter("cityId", "" + cityId);
        params.addBodyParameter("regionId", "" + regionId);
        params.addBodyParameter("regionName", regionName);
        params.addBodyParameter("mobileNum", mobileNum);
        params.addBodyParameter("address", address);
        request(params, ApiConstants.URL_SAVE_ADDRESS, ApiConstants.MODE_POST);
    }

    public void editAddress(String mActualId, String consignee, int provinceId, int cityId, int regionId, String regionName, String mobileNum, String address) {
        // The mActualId argument is sent in the token field; there is no separate addrId field in
        // this request.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_EDIT_ADDRESS);
        params.addBodyParameter("token", mActualId);
        params.addBodyParameter("consignee", consignee);
        params.addBodyParameter("provinceId", "" + provinceId);
        params.addBodyParameter("cityId", "" + cityId);
        params.addBodyParameter("regionId", "" + regionId);
        params.addBodyParameter("regionName", regionName);
        params.addBodyParameter("mobileNum", mobileNum);
        params.addBodyParameter("address", address);
        request(params, ApiConstants.URL_EDIT_ADDRESS, ApiConstants.MODE_POST);
    }

    /**
     * @param token
     * @param paymentCodes
     * @param paymentDate
     * @param paymentTime
     * @param invoiceTitle
     * @param remark
     * @param productIdNum
     * @param couponSn
     * @param couponCode
     * @param giftCardPassword
     * @param payPwd
     * @param invoiceType
     */
    public void submitOrder(String token, String paymentCodes, String paymentDate, String paymentTime, String invoiceTitle,
                            String remark, List<PageInfoResult.ProductList> productIdNum, String couponSn, String couponCode, String giftCardPassword,
                            String payPwd, int invoiceType) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_SUBMIT_ORDER);
        params.addBodyParameter("token", token);
        params.addBodyParameter("paymentCode", paymentCodes);
        params.addBodyParameter("shippingDate", paymentDate);
        params.addBodyParameter("shippingTime", paymentTime);
        params.addBodyParameter("invoiceTitle", invoiceTitle);
        params.addBodyParameter("invoiceType", invoiceType+ "");
        params.addBodyParameter("remark", remark);
        // couponSn, couponCode and giftCardPassword must be non-null since equals is called on
        // each; an empty string leaves that field out of the request entirely.
        if (!couponSn.equals("")) {
            params.addBodyParameter("couponSn", couponSn);
        }
        if (!couponCode.equals("")) {
            params.addBodyParameter("couponCode", couponCode);
        }
        // payPwd is sent only together with a gift card password; when giftCardPassword is empty
        // the payPwd argument is ignored.
        if (!giftCardPassword.equals("")) {
            params.addBodyParameter("giftCardPassword", giftCardPassword);
            params.addBodyParameter("payPwd", payPwd);
        }
        // Each product adds a productIds field followed by its numbers field, so two products
        // [(p1, 2), (p2, 1)] send productIds p1, numbers 2, productIds p2, numbers 1.
        for (PageInfoResult.ProductList productList : productIdNum) {
            params.addBodyParameter("productIds", productList.getProductId());
            params.addBodyParameter("numbers", productList.getNumber() + "");
        }
        request(params, ApiConstants.URL_SUBMIT_ORDER, ApiConstants.MODE_POST);
    }

    public void fetchOrderList(String token) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_ORDER_LIST);
        // The token is sent in the query string in addition to the Authorization header.
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_ORDER_LIST, ApiConstants.MODE_GET);
    }

    public void fetchOrderDetail(String token, String ordersn) {
        // token and orderSn both travel as query parameters on a GET request.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_ORDER_DETAIL);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("orderSn", ordersn);
        request(params, ApiConstants.URL_ORDER_DETAIL, ApiConstants.MODE_GET);
    }

    public void payOrder(String token, String ordersn) {
        // Same two query values as fetchOrderDetail, sent to the pay endpoint.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_PAY_ORDER);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("orderSn", ordersn);
        request(params, ApiConstants.URL_PAY_ORDER, ApiConstants.MODE_GET);
    }

    public void deleteOrder(String token, String ordersn) {
        // The delete is requested with GET mode and the same token and orderSn pair.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_DELETE_ORDER);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("orderSn", ordersn);
        request(params, ApiConstants.URL_DELETE_ORDER, ApiConstants.MODE_GET);
    }

    public void requestAlipayPay(String token, String ordersn) {
        // Sent to the confirm-order URL with orderSn and token in the query string.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CONFIRM_ORDER);
        params.addQueryStringParameter("orderSn", ordersn);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_CONFIRM_ORDER, ApiConstants.MODE_GET);
    }

    public void requestWeixinPay(String token, String ordersn) {
        // Sent to the refund-order URL with the same two query values as requestAlipayPay.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_REFUND_ORDER);
        params.addQueryStringParameter("orderSn", ordersn);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_REFUND_ORDER, ApiConstants.MODE_GET);
    }

    public void fetchAppConfig(int mCurrentVersion) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_APP_CONFIG);
        // The version int becomes its decimal string, e.g. 12 becomes "12".
        params.addQueryStringParameter("version", "" + mCurrentVersion);
        request(params, ApiConstants.URL_APP_CONFIG, ApiConstants.MODE_GET);
    }

    public void applyReturn(String token, String code, String shipperCode) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_LOGISTICS);
        // code is sent as orderSn and shipperCode as number, both to the logistics URL.
        params.addQueryStringParameter("orderSn", code);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("number", shipperCode);
        request(params, ApiConstants.URL_LOGISTICS, ApiConstants.MODE_GET);
    }

    public void fetchLogistics(String token, String ordersn) {
        // orderSn and token are sent to the user-points URL.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_USER_POINTS);
        params.addQueryStringParameter("orderSn", ordersn);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_USER_POINTS, ApiConstants.MODE_GET);
    }

    public void fetchMyCoupons(String token) {
        // Only the token is sent, in the query string.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_MY_COUPONS);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_MY_COUPONS, ApiConstants.MODE_GET);
    }

    public void exchangeProduct(String token, String orderSn, String cOrderSn, int number, int addId) {
        // The five values go into the query string; number and addId are converted with ""
        // concatenation.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_EXCHANGE_PRODUCT);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("orderSn", orderSn);
        params.addQueryStringParameter("cOrderSn", cOrderSn);
        params.addQueryStringParameter("number", "" + number);
        params.addQueryStringParameter("addId", "" + addId);
        request(params, ApiConstants.URL_EXCHANGE_PRODUCT, ApiConstants.MODE_GET);
    }

    public void fetchCartCount(String token) {
        // Token-only GET request for the cart count.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CART_COUNT);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_CART_COUNT, ApiConstants.MODE_GET);
    }

    public void applyRefund(String token, String orderId, int count, String productId, String mReason, int refundType) {
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_APPLY_REFUND);
        // count and refundType become decimal strings; productId is sent under description and
        // refundType under typeActual.
        params.addBodyParameter("token", token);
        params.addBodyParameter("cOrderSn", orderId);
        params.addBodyParameter("count", count + "");
        params.addBodyParameter("description", productId);
        params.addBodyParameter("reason", mReason);
        params.addBodyParameter("typeActual", refundType + "");
        request(params, ApiConstants.URL_APPLY_REFUND, ApiConstants.MODE_POST);
    }

    public void submitFeedback(String contact, String content) {
        // contact and content are placed in the query string even though the mode is POST.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_FEEDBACK);
        params.addQueryStringParameter("contact", contact);
        params.addQueryStringParameter("content", content);
        request(params, ApiConstants.URL_FEEDBACK, ApiConstants.MODE_POST);
    }

    public void fetchCouponList(String token) {
        // Token-only GET request.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_COUPON_LIST);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_COUPON_LIST, ApiConstants.MODE_GET);
    }

    public void bindGiftCard(String token, String cartId) {
        // The cartId argument is sent as cardNumber.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_BIND_GIFT_CARD);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("cardNumber", cartId);
        request(params, ApiConstants.URL_BIND_GIFT_CARD, ApiConstants.MODE_GET);
    }

    public void checkMobileBound(String mobileNumber) {
        // Only the mobile number is sent, with the Authorization header.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CHECK_MOBILE_BOUND);
        params.addQueryStringParameter("mobileNum", mobileNumber);
        request(params, ApiConstants.URL_CHECK_MOBILE_BOUND, ApiConstants.MODE_GET);
    }

    public void rechargeCard(String token, String cardid, String mobileCode, String verifyCode) {
        // cardid is sent as cardPassword; the captcha goes in the captcha field.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_RECHARGE_CARD);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("cardPassword", cardid);
        params.addQueryStringParameter("mobileNum", mobileCode);
        params.addQueryStringParameter("captcha", verifyCode);
        request(params, ApiConstants.URL_RECHARGE_CARD, ApiConstants.MODE_POST);
    }

    public void payWithCard(String token, String orderSn, String cardId, String mobileCode, String verifyCode) {
        // orderSn is sent as cardNumber and cardId as cardPassword, together with the mobile
        // number and captcha.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_PAY_WITH_CARD);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("cardNumber", orderSn);
        params.addQueryStringParameter("cardPassword", cardId);
        params.addQueryStringParameter("mobileNum", mobileCode);
        params.addQueryStringParameter("captcha", verifyCode);
        request(params, ApiConstants.URL_PAY_WITH_CARD, ApiConstants.MODE_GET);
    }

    public void fetchCardList(String token) {
        // Token-only GET request for the card list.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CARD_LIST);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_CARD_LIST, ApiConstants.MODE_GET);
    }

    public void bindPaymentMethod(String token, int flag, String cardId, String password) {
        // flag becomes bindFlag as a decimal string, cardId goes to cardPassword and password to
        // payPwd.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_BIND_PAYMENT);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("bindFlag", flag + "");
        params.addQueryStringParameter("cardPassword", cardId);
        params.addQueryStringParameter("payPwd", password);
        request(params, ApiConstants.URL_BIND_PAYMENT, ApiConstants.MODE_POST);
    }

    public void checkCoupon(String token, String couponCode, List<PageInfoResult.ProductList> addToCarts, int mRegionId) {
        // token, couponCode and regionId go in the query string while the products go in the body.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_CHECK_COUPON);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("couponCode", couponCode);
        params.addQueryStringParameter("regionId", mRegionId + "");
        // Products are added as interleaved productIds and numbers body fields, one pair per list
        // entry, matching the layout used in submitOrder.
        for (PageInfoResult.ProductList productList : addToCarts) {
            params.addBodyParameter("productIds", productList.getProductId());
            params.addBodyParameter("numbers", productList.getNumber() + "");
        }
        request(params, ApiConstants.URL_CHECK_COUPON, ApiConstants.MODE_POST);
    }

    public void fetchAvailableCoupons(String token) {
        // Token-only GET request.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_AVAILABLE_COUPONS);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_AVAILABLE_COUPONS, ApiConstants.MODE_GET);
    }

    public void receiveCoupon(String token, String couponId) {
        // The coupon id is sent under the name couponsId.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_RECEIVE_COUPON);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("couponsId", couponId);
        request(params, ApiConstants.URL_RECEIVE_COUPON, ApiConstants.MODE_GET);
    }

    public void fetchUserPoints(String token) {
        // Sent to the coupon-records URL with just the token.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_COUPON_RECORDS);
        params.addQueryStringParameter("token", token);
        request(params, ApiConstants.URL_COUPON_RECORDS, ApiConstants.MODE_GET);
    }

    public void useCoupon(String token, String couponId) {
        // couponId is sent under the name couponLogId.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_USE_COUPON);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("couponLogId", couponId);
        request(params, ApiConstants.URL_USE_COUPON, ApiConstants.MODE_GET);
    }

    public void updateInvoiceType(String token, int invoiceType) {
        // invoiceType becomes a decimal string in the body while the mode passed is GET.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_INVOICE_TYPE);
        params.addBodyParameter("token", token);
        params.addBodyParameter("invoiceType", invoiceType + "");
        request(params, ApiConstants.URL_INVOICE_TYPE, ApiConstants.MODE_GET);
    }

    public void saveInvoice(String token, int invoiceType, String invoiceTitle, String taxpayerId, String companyAddress, String companyTel,
    String depositBank, String accountNo, String cellphone, String consignee, String province, String zipcode) {
        // All twelve values are body fields; invoiceType is converted to a decimal string and none
        // of the others is checked for empty or null.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_SAVE_INVOICE);
        params.addBodyParameter("token", token);
        params.addBodyParameter("invoiceType", invoiceType + "");
        params.addBodyParameter("invoiceTitle", invoiceTitle);
        //identification company
        params.addBodyParameter("taxPayerNumber", taxpayerId);
        params.addBodyParameter("registerAddress", companyAddress);
        params.addBodyParameter("registerPhone", companyTel);
        params.addBodyParameter("bankName", depositBank);
        params.addBodyParameter("bankCardNumber", accountNo);
        //receipt
        params.addBodyParameter("receiptMobile", cellphone);
        params.addBodyParameter("receiptConsignee", consignee);
        // The province argument is sent as receiptAddress.
        params.addBodyParameter("receiptAddress", province);
        params.addBodyParameter("receiptZipcode", zipcode);
        request(params, ApiConstants.URL_SAVE_INVOICE, ApiConstants.MODE_POST);
    }

    public void verifyInvoiceMobile(String token, String mMobile) {
        // Token and mobile number go in the body of a request sent in GET mode.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_VERIFY_INVOICE_MOBILE);
        params.addBodyParameter("token", token);
        params.addBodyParameter("mobileNum", mMobile);
        request(params, ApiConstants.URL_VERIFY_INVOICE_MOBILE, ApiConstants.MODE_GET);
    }

    public void resetPasswordByMobile(String token, String mMobile, String mUserCode, String newPwd, String confirmPwd) {
        // mUserCode is sent as captcha; both the new and confirmation passwords are sent, and
        // nothing here compares them.
        RequestParams params = buildAuthorizedRequest(ApiConstants.URL_RESET_PASSWORD_BY_MOBILE);
        params.addBodyParameter("token", token);
        params.addBodyParameter("mobileNum", mMobile);
        params.addBodyParameter("captcha", mUserCode);
        params.addBodyParameter("newPwd", newPwd);
        params.addBodyParameter("confirmPwd", confirmPwd);
        request(params, ApiConstants.URL_RESET_PASSWORD_BY_MOBILE, ApiConstants.MODE_POST);
    }

    /**
     * Package-private and non-final; set once in the constructor and read each time a UserSession
     * is created.
     */
    Context appContext;
}
