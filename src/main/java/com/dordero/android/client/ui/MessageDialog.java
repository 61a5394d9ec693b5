/*
 * Builds a message dialog in code, without XML: a coloured title bar, a scrollable message, and up
 * to two buttons, all sized from ScreenUtil.pxWidthCache. show stores the texts and listeners in
 * fields, builds the views, creates a fresh Dialog and shows it. The package-private fields let
 * FirstButtonClickListener, SecondButtonClickListener and BackKeyListener reach the dialog and the
 * caller's callbacks. Each listener cancels the dialog before invoking the matching callback.
 */
package com.dordero.android.client.ui;

import static com.dordero.android.client.ui.ScreenUtil.colorWhite;
import static com.dordero.android.client.ui.ScreenUtil.dp20b;
import static com.dordero.android.client.ui.ScreenUtil.pxWidthCache;
import static com.dordero.android.client.ui.ScreenUtil.setRoundedBackground;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;

public class MessageDialog  {

	private String firstButtonText;
	/**
	 * These fields are package-private so the separate listener classes can read them.
	 */
	View.OnClickListener firstButtonListener;
	View.OnClickListener secondButtonListener;
	View.OnClickListener cancelListener;
	private String secondButtonText;
	Dialog dialog;

	private boolean cancelable;

	/**
	 * Created once per instance; it reads cancelListener from this object when the back key is
	 * pressed.
	 */
	private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);


	public void show(Context context, String title, CharSequence message, String buttonText,
					 View.OnClickListener listener, String buttonText2, View.OnClickListener listener2, View.OnClickListener cancelListener, boolean cancelable) {

		// The fields must be set before buildButtons runs, because it reads the button texts from
		// them.
		this.firstButtonText = buttonText;
		this.firstButtonListener = listener;
		this.secondButtonText = buttonText2;
		this.secondButtonListener = listener2;
		this.cancelListener = cancelListener;
		this.cancelable = cancelable;
		/**
		 * 根布局
		 */
		LinearLayout rootLayout = new LinearLayout(context);
		setRoundedBackground(rootLayout, 0xffffffff, false, false);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		/**
		 * 标题
		 */
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER);
		// The title bar is as wide as its parent and pxWidthCache[80] tall, with a bold, white,
		// single-line title that is cut off with an ellipsis.
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxWidthCache[80]));
		setRoundedBackground(titleLayout, 0xfff02864, false, false);

		TextView titleTv = new TextView(context);
		titleTv.setPadding(dp20b, 0, 0, 0);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxWidthCache[42]);
		titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleTv.setTextColor(colorWhite);
		titleTv.setText(title);
		titleTv.setSingleLine();
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		titleLayout.addView(titleTv);

		rootLayout.addView(titleLayout);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(pxWidthCache[600], ViewGroup.LayoutParams.WRAP_CONTENT));
		int p = dp20b;
		contentLayout.setPadding(0, p, 0, p);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		/*
		 * 内容
		 */
		TextView messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxWidthCache[36]);
		messageView.setTextColor(0xff000000);
		messageView.setText(message);
		// Horizontal padding is dp20b plus pxWidthCache[72] on each side.
		messageView.setPadding(dp20b + pxWidthCache[72], dp20b, dp20b + pxWidthCache[72], dp20b);

		ScrollView scrollView = new ScrollView(context);
		// message must be non-null. Messages longer than 128 characters get a fixed
		// pxWidthCache[465] height so that they scroll; shorter ones keep the ScrollView's default
		// size.
		if (message.length() > 128) {
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxWidthCache[465]));
		}
		scrollView.addView(messageView);
		contentLayout.addView(scrollView);
		rootLayout.addView(contentLayout);

		/**
		 * 按钮
		 */
		LinearLayout buttonsLayout = buildButtons(context);
		rootLayout.addView(buttonsLayout);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(pxWidthCache[600], ViewGroup.LayoutParams.WRAP_CONTENT));
		// Each call creates a new Dialog and replaces this field, so the button listeners act on
		// the most recently shown dialog.
		dialog = new Dialog(context, R.style.NoTitleDialog);
		dialog.setContentView(rootLayout);

		// dialog was just assigned, so the instanceof test holds and VdsAgent.showDialog shows it.
		if (dialog instanceof Dialog) {
			VdsAgent.showDialog(dialog);
		} else {
			dialog.show();
		}
		// Cancelable is applied after showing. With cancelable false, the back key does not cancel
		// the dialog itself.
		dialog.setCancelable(this.cancelable);

		// BackKeyListener calls cancelListener without a null check, so it is installed only when
		// a callback exists.
		if (this.cancelListener != null) {
			dialog.setOnKeyListener(keyListener);
		}

	}

	/**
	 * Adds a button only for each non-empty text. Two buttons are pxWidthCache[20] +
	 * pxWidthCache[20] apart; a lone button gets a pxWidthCache[130] left margin instead. With
	 * both texts empty, the row holds no buttons and shows only its padding.
	 */
	private LinearLayout buildButtons(Context context) {
		int padding = pxWidthCache[60];
		int buttonWidth = pxWidthCache[220];
		LinearLayout buttonsLayout = new LinearLayout(context);
		buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Vertical padding is half the horizontal padding. For example, a padding value of 60
		// gives 30 at the top and bottom.
		buttonsLayout.setPadding(padding, padding / 2, padding, padding / 2);

		if (!TextUtils.isEmpty(firstButtonText)) {
			TextView button1 = new TextView(context);
			button1.setText(firstButtonText);
			button1.setTextColor(0xffffffff);
			button1.setGravity(Gravity.CENTER);
			button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxWidthCache[40]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, pxWidthCache[60]);
			if (!TextUtils.isEmpty(secondButtonText)) {
				params.setMargins(0, 0, pxWidthCache[20], 0);
			} else {
				params.setMargins(pxWidthCache[130], 0, 0, 0);
			}

			button1.setLayoutParams(params);
			setRoundedBackground(button1, 0xfff02864, true, false);

			button1.setOnClickListener(new FirstButtonClickListener(this));
			buttonsLayout.addView(button1);
		}

		if (!TextUtils.isEmpty(secondButtonText)) {
			TextView button2 = new TextView(context);
			button2.setText(secondButtonText);
			button2.setTextColor(0xffffffff);
			button2.setGravity(Gravity.CENTER);
			button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxWidthCache[40]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, pxWidthCache[60]);
			if (!TextUtils.isEmpty(firstButtonText)) {
				params.setMargins(pxWidthCache[20], 0, 0, 0);
			} else {
				params.setMargins(pxWidthCache[130], 0, 0, 0);
			}

			button2.setLayoutParams(params);
			setRoundedBackground(button2,0xfff02864, true, false);

			button2.setOnClickListener(new SecondButtonClickListener(this));
			buttonsLayout.addView(button2);
		}

		return buttonsLayout;
	}
}
