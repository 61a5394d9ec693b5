/*
 * Date picker listener for OrderWriteActivity that stores the chosen shipping date and time on the
 * activity and shows them in timeText, joined by three spaces.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.ui.DateSelectDialog;

class OrderWriteRegionListener implements DateSelectDialog.OnDateSelectListener {

    final OrderWriteActivity activity;

    OrderWriteRegionListener(OrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onDateSelected(String shpiDate, String shipTime) {
        activity.shippingDate = shpiDate;
        activity.shippingTime = shipTime;
        activity.timeText.setText(activity.shippingDate + "   " + activity.shippingTime);
    }
}
