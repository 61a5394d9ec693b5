/*
 * Two independent Baidu location clients live in one shared instance. The default client is built
 * on the first startLocation, with a listener that forwards each fix to onLocation; onLocation
 * copies the fix into LocationInfo's static fields, stops the client and then broadcasts. The
 * custom client exists only after init, which also sets the context both clients use. Until init
 * runs, startCustomLocation and stopCustomLocation do nothing, and context() falls back to the
 * application instance.
 */
package com.dordero.android.client.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.bean.LocationInfo;

/**
 * Locating through the Baidu location client. startLocation fills LocationInfo and broadcasts
 * LOCATION_SUCCESS (the home screen listens); the custom form hands each fix to the caller's
 * listener instead.
 */
public class LocationHelper {

    public static final String ACTION_LOCATION_SUCCESS = "com.dordero.android.client.broadcasttest.LOCATION_SUCCESS";

    private static LocationHelper instance;

    private Context context;
    private LocationClient client;
    private LocationClient customClient;
    private BDLocationListener customListener;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    Context context() {
        return context != null ? context : HaierStoreApplication.getInstance();
    }

    public void startLocation() {
        // The client is built once and reused, so the default client keeps whatever context was
        // current on the first call, even if init changes it later.
        if (client == null) {
            client = new LocationClient(context());
            client.registerLocationListener(new AppLocationListener(this));
        }
        client.start();
    }

    public void stopLocation() {
        if (client != null) {
            client.stop();
        }
    }

    public void init(Context context, BDLocationListener listener) {
        this.context = context.getApplicationContext();
        // A previous custom client is stopped before it is replaced, so a second init doesn't
        // leave two custom clients reporting.
        if (customClient != null) {
            customClient.stop();
        }
        customListener = listener;
        customClient = new LocationClient(this.context);
        customClient.registerLocationListener(listener);
    }

    public void startCustomLocation() {
        if (customClient != null) {
            customClient.start();
        }
    }

    public void stopCustomLocation() {
        if (customClient != null) {
            customClient.stop();
        }
    }

    void onLocation(BDLocation location) {
        // A fix without a city is ignored and the client is left running, so it can report again
        // with a full address.
        if (location == null || location.getCity() == null) {
            return;
        }
        LocationInfo.setIsLocationSucc(true);
        LocationInfo.setTime(location.getTime());
        LocationInfo.setLatitude(String.valueOf(location.getLatitude()));
        LocationInfo.setLontitude(String.valueOf(location.getLongitude()));
        LocationInfo.setAddress(location.getAddrStr());
        LocationInfo.setProvince(location.getProvince());
        LocationInfo.setCity(location.getCity());
        LocationInfo.setDistrict(location.getDistrict());
        LocationInfo.setRadius(location.getRadius());
        // Stopping before the broadcast makes each startLocation a one-shot request.
        stopLocation();
        context().sendBroadcast(new Intent(ACTION_LOCATION_SUCCESS));
    }

    static class AppLocationListener implements BDLocationListener {
        final LocationHelper helper;

        AppLocationListener(LocationHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            helper.onLocation(location);
        }
    }
}
