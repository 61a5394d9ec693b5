package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Header back button: like the back key, reports RESULT_OK when the data changed, then closes.
 */
class AddressListBackListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddressListBackListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (activity.dataChanged == 1)
            activity.setResult(AddressListActivity.RESULT_OK, new Intent());
        activity.finish();
    }
}
