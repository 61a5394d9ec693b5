package com.dordero.android.client;

import com.dordero.server.ShopServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the shop server's stand-in on a free port of 127.0.0.1 before any test class loads, and points the app at it
 * through the setting that config/Urls reads.
 */
public class ShopServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        System.setProperty("dordero.server", "http://127.0.0.1:" + ShopServer.start(0));
    }
}
