/*
 * Creates a CouponsRulesDialog for the gift card screen on each click. It builds the dialog from
 * two string resources: the rules string and the usage rules text.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.ui.CouponsRulesDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GiftCartRulesClickListener implements View.OnClickListener {

    GiftCartRulesClickListener(MyGiftCartActivity activity) {
        this.activity = activity;
    }

    final MyGiftCartActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A new dialog is built on every click, and none is kept on the activity.
        CouponsRulesDialog dialog = new CouponsRulesDialog(activity.context, activity.getResources().getString(R.string.text_cart_rules_string), activity.getResources()
                .getString(R.string.text_use_cart_rules));
    }
}
