/*
 * Click handler that opens SaleRulesActivity to display the invoice rules page, passing the page
 * URL, the localized title and isBackClose set to true as extras.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.net.ApiConstants;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 规则点击
 */
class InvoiceInfoRulesClickListener implements View.OnClickListener {
    final InvoiceInfoActivity activity;

    InvoiceInfoRulesClickListener(InvoiceInfoActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        // Here the activity itself serves as the Context for the intent, unlike handlers that use
        // activity.context.
        Intent intent = new Intent(activity, SaleRulesActivity.class);
        intent.putExtra("webpage_url", ApiConstants.INVOICE_RULES_URL);
        intent.putExtra("title", activity.getString(R.string.text_invoice_rules));
        intent.putExtra("isBackClose", true);
        activity.startActivity(intent);
    }
}
