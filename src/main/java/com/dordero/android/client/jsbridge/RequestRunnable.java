/*
 * Calls checkSession on the given ApiService when run, so that the caller can schedule the session
 * check as a Runnable.
 */
package com.dordero.android.client.jsbridge;

import com.dordero.android.client.net.ApiService;

class RequestRunnable implements Runnable {
    final AuthJsInterface owner;
    final ApiService request;
    RequestRunnable(AuthJsInterface owner, ApiService request){
        this.owner=owner;
        this.request=request;
    }

    @Override
    public void run() {
        request.checkSession();
    }
}
