/*
 * Builds and shows an AlertDialog from the coupon-rules layout as a side effect of construction,
 * filling in the given title and content. Tapping the coupons_my_know view dismisses it, and taps
 * outside the dialog do not close it.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordero.android.client.R;

public class CouponsRulesDialog {

    public CouponsRulesDialog(Context context ,String content,String title) {
        View couponsRulesView = LayoutInflater.from(context).inflate(R.layout.dialog_coupons_rules, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        // The inflated view becomes the dialog's content before show, so the lookups below find
        // the views inside that same inflated layout.
        dialog .setView(couponsRulesView);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView couponsRulesTitle = (TextView) couponsRulesView.findViewById(R.id.coupons_rules_title);
        TextView myKnow = (TextView) couponsRulesView.findViewById(R.id.coupons_my_know);
        TextView rulesContent = (TextView) couponsRulesView.findViewById(R.id.coupons_rules_content);
        rulesContent.setText(content);
        couponsRulesTitle.setText(title);
        // The listener keeps this dialog and dismisses it on click; the constructor keeps no
        // reference of its own.
        myKnow.setOnClickListener(new DismissOnClickListener(dialog));
    }
}
