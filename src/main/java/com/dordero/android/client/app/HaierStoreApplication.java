package com.dordero.android.client.app;

import android.app.Application;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.ui.ScreenUtil;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.xiaoneng.chat.ChatSdk;

/**
 * The application: sets up the HTTP layer, the image loader, the chat and push SDKs at start, and
 * holds the state the screens share (the cached cart, the region tree, countdowns, the web
 * session id and the device id).
 */
public class HaierStoreApplication extends Application {

    private static HaierStoreApplication instance;

    /** Web views load without cache while this is set. */
    public static boolean disableWebCache = false;

    /** Captcha countdowns kept across screens (TimeButton). */
    public static Map<String, Long> countdownCache;

    /** The device id the old message pages send. */
    public static String IMEI;

    private static String sessionId;

    /** The cart as last read from the server; cartList is the same list. */
    public final List<CartDataResult.ListData> cartItems = new ArrayList<CartDataResult.ListData>();
    public final List<CartDataResult.ListData> cartList = cartItems;

    /** The region tree (provinces, cities, districts) once it has been loaded. */
    public List<CityModel> cityList = new ArrayList<CityModel>();

    public static HaierStoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ScreenUtil.initScale(this);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
        String settingId = getString(R.string.settingid);
        int siteEnd = settingId.indexOf('_', settingId.indexOf('_') + 1);
        ChatSdk.getInstance().init(this, siteEnd > 0 ? settingId.substring(0, siteEnd) : settingId, "");
        PushManager.getInstance().initialize(this);
    }

    /** One more of this product in the cached cart. */
    public void addCartProduct(String productId) {
        for (CartDataResult.ListData item : cartItems) {
            if (productId.equals(item.getProductId())) {
                item.setNumber(item.getNumber() + 1);
                return;
            }
        }
        CartDataResult.ListData item = new CartDataResult.ListData();
        item.setProductId(productId);
        item.setNumber(1);
        cartItems.add(item);
    }

    public void clearCartItems() {
        cartItems.clear();
    }

    public void clearCart() {
        cartItems.clear();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    /** Leaves the customer-service chat and forgets the web session. */
    public void logout() {
        sessionId = null;
        ChatSdk.getInstance().disconnect();
    }
}
