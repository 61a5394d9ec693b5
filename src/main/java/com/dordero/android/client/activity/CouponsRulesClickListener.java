/*
 * Shared click handler that opens the coupon rules dialog. Its field is a plain Activity, so
 * CouponRuleClickListener reuses it for the coupon picker.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.ui.CouponsRulesDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Header "rules" text: shows the coupon rules in the rules dialog, which shows itself.
 */
class CouponsRulesClickListener implements View.OnClickListener {
    final Activity activity;

    CouponsRulesClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both texts come from string resources, read through the passed activity.
        new CouponsRulesDialog(activity, activity.getResources().getString(R.string.text_coupons_rules_string),
                activity.getResources().getString(R.string.text_use_coupons_rules));
    }
}
