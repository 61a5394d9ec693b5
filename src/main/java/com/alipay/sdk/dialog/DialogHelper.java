/*
 * Builds an AlertDialog with a title, message and up to two buttons, then shows it and returns it.
 * Which button becomes positive depends on the API level read once into isHoneycombOrLater, so
 * callers pass buttons in a fixed order and the helper maps them to positive and negative.
 * createDialog stops the dialog from cancelling on an outside touch, installs DialogKeyListener
 * for key events, and shows it through VdsAgent.showDialog. createBuilder applies the same button
 * mapping but leaves title, message, creating and showing to its caller.
 */
package com.alipay.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;

public final class DialogHelper {
	
	// On API 11+ the button order is swapped: the second button becomes the positive one
	private static boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= 11;
	
	/**
	 * A null or empty button label, as tested by TextUtils.isEmpty, leaves that button out.
	 * Example: on API 10 button1 becomes positive and button2 negative; on API 11 the pair is
	 * reversed.
	 */
	public static Dialog createDialog(Context context, String title, String msg,
			String button1String, DialogInterface.OnClickListener button1Listener, String button2String,
			DialogInterface.OnClickListener button2Listener) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (isHoneycombOrLater) {
			if (!TextUtils.isEmpty(button2String)) {
				builder.setPositiveButton(button2String, button2Listener);
			}
			if (!TextUtils.isEmpty(button1String)) {
				builder.setNegativeButton(button1String, button1Listener);
			}
		} else {
			if (!TextUtils.isEmpty(button1String)) {
				builder.setPositiveButton(button1String, button1Listener);
			}
			if (!TextUtils.isEmpty(button2String)) {
				builder.setNegativeButton(button2String, button2Listener);
			}
		}
		
		builder.setTitle(title);
		builder.setMessage(msg);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogKeyListener());
		
		// Any Throwable from showing is swallowed, so the returned dialog may not be on screen.
		try {
			if (dialog instanceof Dialog) {
				VdsAgent.showDialog(dialog);
			} else {
				dialog.show();
			}
		} catch(Throwable e) {
		}
		
		
		return dialog;
	}
	
	/**
	 * Unlike createDialog, a button is added only when its label is non-empty and its listener is
	 * non-null.
	 */
	private static AlertDialog.Builder createBuilder(Context context,String button1String, DialogInterface.OnClickListener button1Listener, String button2String,
			DialogInterface.OnClickListener button2Listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (isHoneycombOrLater) {
			if (!TextUtils.isEmpty(button2String) && button2Listener != null) {
				builder.setPositiveButton(button2String, button2Listener);
			}
			if (!TextUtils.isEmpty(button1String) && button1Listener != null) {
				builder.setNegativeButton(button1String, button1Listener);
			}
		} else {
			if (!TextUtils.isEmpty(button1String) && button1Listener != null) {
				builder.setPositiveButton(button1String, button1Listener);
			}
			if (!TextUtils.isEmpty(button2String) && button2Listener != null) {
				builder.setNegativeButton(button2String, button2Listener);
			}
		}
		
		return builder;
	}
}
