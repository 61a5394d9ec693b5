/*
 * Click handler that opens the gift card binding screen with startActivityForResult, so the
 * outcome comes back to GiftCartActivity tagged with request code 1.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 绑定礼品卡按下
 */
class GiftCartBindClickListener implements View.OnClickListener {
    final GiftCartActivity activity;

    GiftCartBindClickListener(GiftCartActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        Intent intent = new Intent(activity.context, BindGiftCartActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
