// Stand-in for Baidu location's LocationClient (location service, not served), for the app's
// util.LocationHelper: while started, answers its listeners once per start on the main thread
// with the device's last known position (GPS, else network) and, where the platform's geocoder
// knows it, its address; or null when there is no position.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = lastKnown();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
        if (location == null) {
            // With no position known, the listeners get null in this stub, whereas Baidu's SDK
            // hands them a BDLocation whose location type reports the failure.
            return null;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException | IllegalArgumentException e) {
                address = null;
            }
        }
        // Each fix is tagged TypeGpsLocation here, even one taken from the network provider;
        // Baidu's SDK gives network fixes a location type of their own instead.
        return new BDLocation(time, BDLocation.TypeGpsLocation, location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), address == null ? null : address.getAddressLine(0),
                address == null ? null : address.getAdminArea(), address == null ? null : address.getLocality(),
                address == null ? null : address.getSubLocality());
    }
}
