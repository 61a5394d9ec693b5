/*
 * Turns the wheel positions chosen in a province, city and district picker into names when the
 * dialog button is pressed. It shows those names in the region view, then looks up their numeric
 * ids and writes everything back into the activity's fields.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddressEditPickerConfirmListener implements DialogInterface.OnClickListener {
    final AddressEditActivity activity;

    AddressEditPickerConfirmListener(AddressEditActivity addressEditActivity) {
        this.activity = addressEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The province wheel index selects the row in each nested name array, so cityNames and
        // districtNames must be ordered by province and then by city, exactly like provinceNames.
        this.activity.selectedProvince = this.activity.provinceNames[this.activity.provinceWheel.getCurrentItem()];
        this.activity.selectedCity = this.activity.cityNames[this.activity.provinceWheel.getCurrentItem()][this.activity.cityWheel.getCurrentItem()];
        this.activity.selectedDistrict = this.activity.districtNames[this.activity.provinceWheel.getCurrentItem()][this.activity.cityWheel.getCurrentItem()][this.activity.districtWheel.getCurrentItem()];
        this.activity.regionView.setText(this.activity.selectedProvince + " " + this.activity.selectedCity + " " + this.activity.selectedDistrict);
        // The id maps are keyed by names joined without a separator. The city key is province plus
        // city, and the district key adds the district. If a lookup yields null or a non-numeric
        // string, parseInt throws NumberFormatException.
        this.activity.provinceId = Integer.parseInt(this.activity.provinceIds.get(this.activity.selectedProvince));
        this.activity.cityId = Integer.parseInt(this.activity.cityIds.get(this.activity.selectedProvince + this.activity.selectedCity));
        this.activity.regionId = Integer.parseInt(this.activity.districtIds.get(this.activity.selectedProvince + this.activity.selectedCity + this.activity.selectedDistrict));
    }
}
