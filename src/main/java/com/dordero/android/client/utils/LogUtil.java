/*
 * Info logging call that takes a tag and message but does nothing.
 */
package com.dordero.android.client.utils;

public class LogUtil {
	public static void i(String tag, String msg) {
	}
}
