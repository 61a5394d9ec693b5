/*
 * Records the reason picked in a WhySelectDialog and shows it on screen.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.ui.WhySelectDialog;

class ReturnGoodsDetailsPickerCallback implements WhySelectDialog.OnWhySelectListener {
    final ReturnGoodsDetailsActivity activity;

    ReturnGoodsDetailsPickerCallback(ReturnGoodsDetailsActivity returnGoodsDetailsActivity) {
        this.activity = returnGoodsDetailsActivity;
    }

    @Override
    public void onSelected(int position, String text) {
        // Only the label text is kept. The position argument is not used.
        this.activity.selectedReason = text;
        this.activity.reasonText.setText(this.activity.selectedReason);
    }
}
