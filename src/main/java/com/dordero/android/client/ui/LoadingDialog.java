/*
 * Centred dialog showing the loading layout in the RequestDialog style, with an optional message
 * line. Use create() so the layout exists before setMessage looks up its text view.
 */
package com.dordero.android.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dordero.android.client.R;

public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.RequestDialog);
		dialog.setContentView(R.layout.layout_loading);
		// Gravity is set on the window's attributes object directly, not through setAttributes.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	public void setMessage(String message) {
		// If no layout containing tv_msg has been set, for example after using a constructor
		// instead of create(), the lookup returns null and the message is silently ignored.
		TextView tvMessage = (TextView) findViewById(R.id.tv_msg);
		if (tvMessage != null) {
			tvMessage.setText(message);
			tvMessage.setVisibility(View.VISIBLE);
		}
	}
}
