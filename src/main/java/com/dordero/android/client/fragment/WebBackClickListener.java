/*
 * Back-button handler for WebFragment that steps the web view one page back in its history; when
 * there is no earlier page, the tap does nothing.
 */
package com.dordero.android.client.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class WebBackClickListener implements View.OnClickListener {
    final WebFragment webFragment;
    
     WebBackClickListener( WebFragment webFragment ) {
        this.webFragment = webFragment;
    }

    @Override
    @Instrumented
    public void onClick( View v ) {
        VdsAgent.onClick( this, v );
        if ( webFragment.webView.canGoBack() ) {
            webFragment.webView.goBack();
        }
    }
}
