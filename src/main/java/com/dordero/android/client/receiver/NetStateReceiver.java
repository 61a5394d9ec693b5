/*
 * Turns each connectivity broadcast after registration into one message to the given handler,
 * sorting the active network into none, wifi, mobile or other. The handler reads the state from
 * the message's data bundle under netState.
 */
package com.dordero.android.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

/**
 * Reports each connectivity change to the handler: message 3000 whose data holds "netState",
 * 3001 no network, 3002 wifi, 3003 mobile, 3004 another network.
 */
public class NetStateReceiver extends BroadcastReceiver {
    public static final int MSG_NET_STATE = 3000;
    public static final int STATE_NONE = 3001;
    public static final int STATE_WIFI = 3002;
    public static final int STATE_MOBILE = 3003;
    public static final int STATE_OTHER = 3004;

    private final Handler handler;

    public NetStateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state current at registration is no change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active. That case is counted as no
        // network, as is a network that exists but isn't connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        int state;
        if (info == null || !info.isConnected()) {
            state = STATE_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = STATE_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            state = STATE_MOBILE;
        } else {
            state = STATE_OTHER;
        }
        // obtainMessage takes a pooled Message bound to the handler, and sendToTarget posts it to
        // the handler's thread, so the state is handled there, not in this receiver.
        Message msg = handler.obtainMessage(MSG_NET_STATE);
        msg.getData().putInt("netState", state);
        msg.sendToTarget();
    }
}
