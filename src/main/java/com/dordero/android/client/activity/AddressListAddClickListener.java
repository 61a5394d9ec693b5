package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens an empty address form (no addrId, so a new address) with the same request code as a row
 * edit; an OK result reloads the list.
 */
class AddressListAddClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddressListAddClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(activity.context, AddressEditActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
