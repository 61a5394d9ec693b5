/*
 * Confirms the province, city and district chosen on three wheels. It reads each wheel's current
 * index and looks the names up in the activity's nested name arrays. It then shows them joined by
 * '>' in the address view, maps them to a district id and requests the shipping fee for that
 * district.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddressSelectDialogListener implements DialogInterface.OnClickListener {
    final ProductDetailNativeActivity activity;

    AddressSelectDialogListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.activity.provinceName = this.activity.provinceNames[this.activity.provinceWheel.getCurrentItem()];
        this.activity.cityName = this.activity.cityNames[this.activity.provinceWheel.getCurrentItem()][this.activity.cityWheel.getCurrentItem()];
        // Inner arrays are indexed by the outer wheels' positions, e.g. province 2, city 0 and
        // district 3 read districtNames[2][0][3], so each array must match the options the wheels
        // currently show.
        this.activity.districtName = this.activity.districtNames[this.activity.provinceWheel.getCurrentItem()][this.activity.cityWheel.getCurrentItem()][this.activity.districtWheel.getCurrentItem()];
        this.activity.addressView.setText(this.activity.provinceName + ">" + this.activity.cityName + ">" + this.activity.districtName);
        // The id key is the three names joined with no separator, unlike the '>' label above.
        this.activity.districtId = this.activity.regionIdMap.get(this.activity.provinceName + this.activity.cityName + this.activity.districtName);
        this.activity.detailRequest.fetchShippingFee(this.activity.productId, this.activity.districtId);
    }
}
