package com.dordero.android.client.net;

/**
 * The names the product-detail callbacks compare the answer's tag with: each is the URL (or the
 * start of the URL) of the request that ApiService sends for it.
 */
public class ApiUrls {
    public static final String PRODUCT_DETAIL = ApiConstants.URL_DATA_FILE;
    public static final String CHECK_STOCK = ApiConstants.URL_SHIPPING_FEE;
    public static final String ADD_CART_ITEM = ApiConstants.URL_ADD_TO_CART;
    public static final String CART_DATA = ApiConstants.URL_NOTICE_LIST;
    public static final String ADD_FAVORITE = ApiConstants.URL_ADD_FAVORITE;
    public static final String DELETE_FAVORITE = ApiConstants.URL_REMOVE_FAVORITE;
    public static final String IS_FAVORITE = ApiConstants.URL_WISHLIST;
}
