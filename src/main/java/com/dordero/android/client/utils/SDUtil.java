package com.dordero.android.client.utils;

import java.io.File;

import android.os.Environment;

/**
 * External storage.
 */
public class SDUtil {

	/**
	 * The root of external storage, or null when it is not mounted.
	 */
	public static File getSdDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}
}
