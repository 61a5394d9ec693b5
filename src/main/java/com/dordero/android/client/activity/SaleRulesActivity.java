/*
 * Web page activity for after-sales pages, built on HWebViewActivity. It installs after-sales web
 * and chrome clients that share the base class's handler, and it reloads when a new intent
 * arrives. On each page start it decides whether back closes the screen.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dordero.android.client.R;
import com.dordero.android.client.net.AfterSalesWebViewClient;
import com.dordero.android.client.net.FileChooserChromeClient;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SaleRulesActivity extends HWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPageStarted(String url) {
        super.onPageStarted(url);

        String salesRules = getString(R.string.sales_rules);
        // Case-insensitive substring test: any URL containing the sales_rules string, in any
        // letter case, turns setBackClose on, and every other page turns it off.
        if (url.toLowerCase().contains(salesRules.toLowerCase())) {

            setBackClose(true);

        } else {
            setBackClose(false);

        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        if (intent != null) {

            // A new intent replaces the URL with its "webpage_url" extra. initWebView runs either
            // way, so a null intent reloads with the URL already set.
            setUrl(intent.getStringExtra("webpage_url"));
        }

        initWebView();
    }


    @Override
    protected void setupWebClients() {
        // super runs first, and the after-sales clients are set after it, each given this activity
        // and the shared handler.
        super.setupWebClients();
        setWebViewClient(new AfterSalesWebViewClient(this, handler));
        setWebChromeClient(new FileChooserChromeClient(this, handler));
    }

}
