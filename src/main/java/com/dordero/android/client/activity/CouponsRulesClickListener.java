package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.ui.CouponsRulesDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Header "rules" text: shows the coupon rules in the rules dialog, which shows itself.
 */
class CouponsRulesClickListener implements View.OnClickListener {
    final CouponsActivity activity;

    CouponsRulesClickListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        new CouponsRulesDialog(activity.context, activity.getResources().getString(R.string.text_coupons_rules_string),
                activity.getResources().getString(R.string.text_use_coupons_rules));
    }
}
