/*
 * Stores the picked birthday on the profile screen and shows it in the birthday text view.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.ui.TimeSelectDialog;

class MyInfoBirthdayPickListener implements TimeSelectDialog.OnDateSelectListener {

    MyInfoBirthdayPickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;

    @Override
    public void onDateSelected(String year, String month, String day) {
        // Each part drops its last character before being joined with dashes: "1990y", "05m",
        // "12d" become 1990-05-12. An empty part throws.
        activity.birthday = year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1);
        activity.birthdayText.setText(activity.birthday);
    }
};
