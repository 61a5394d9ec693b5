package com.dordero.android.client.fragment;

/**
 * Runnable that calls checkLocation on the home fragment reached through the given receiver.
 */
class HomeRefreshRunnable implements Runnable{

    final HomeFragment.LocationReceiver refreshTask;

    HomeRefreshRunnable(HomeFragment.LocationReceiver refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        // 加载定位
        refreshTask.homeFragment.checkLocation();
    }
}
