/*
 * Sets up Robolectric's connectivity manager by hand and checks that NetWorkUtils treats any
 * connected active network as online, but reports wifi only when the active network is a connected
 * wifi one. The helper builds NetworkInfo objects in a chosen connected or disconnected state.
 */
package com.dordero.android.client.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {

    /**
     * Detailed state and plain state are kept in step (both CONNECTED or both DISCONNECTED). The
     * subtype is 0 and the info always reports itself available, so only the connection state
     * tells the cases apart.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void mobileDataAlonePassesTheNetworkCheckButNotTheWifiCheck() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Wifi is registered but disconnected while mobile data is the active connected network.
        // This is the case where the two checks must disagree.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(NetWorkUtils.checkNetWork(context));
        assertFalse(NetWorkUtils.checkWifiNetWork(context));

        // Making a connected wifi network the active one is enough for the wifi check to pass.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(NetWorkUtils.checkWifiNetWork(context));
    }
}
