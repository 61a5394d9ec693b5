/*
 * Runnable that, when run, asks the HomeFragment held by the given LocationReceiver to check the
 * location again.
 */
package com.dordero.android.client.fragment;

class HomeRefreshRunnable implements Runnable{

    final HomeFragment.LocationReceiver receiver;

    HomeRefreshRunnable(HomeFragment.LocationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // 加载定位
        receiver.homeFragment.checkLocation();
    }
}
