/*
 * Shows a two-button MessageDialog with no cancel listener that the back key can cancel; a null
 * context shows nothing.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.view.View;

public class DialogHelper {

	public static void show(final Context context, String title, CharSequence content, String leftText, View.OnClickListener leftClick,
			String rightText, View.OnClickListener rightClick) {
		if (context != null) {
			MessageDialog messageDialog = new MessageDialog();
			messageDialog.show(context, title, content, leftText, leftClick, rightText, rightClick, null, true);
		}

	}
}
