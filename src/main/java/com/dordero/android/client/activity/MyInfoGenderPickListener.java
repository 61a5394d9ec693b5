/*
 * Stores the picked gender on the profile screen: the numeric code as a string in genderCode, and
 * the label in the gender text view.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.ui.GenderSelectDialog;

class MyInfoGenderPickListener implements GenderSelectDialog.OnGenderSelectListener {

    MyInfoGenderPickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;

    @Override
    public void onGenderSelected(int gender, String text) {
        activity.genderCode = gender + "";
        activity.genderText.setText(text);
    }
};
