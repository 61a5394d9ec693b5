/*
 * Records a caught exception for later diagnosis: printErrorLog always logs it under the caller's
 * tag, then tries to append it to that day's file on external storage and quietly stops if storage
 * or the directory is unavailable.
 */
package com.dordero.android.client;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dordero.android.client.config.AppConfigs;

/**
 * Error logging: an exception goes to logcat and, while external storage is mounted, is added
 * to a dated file under AppConfigs.DIR_ERROR_LOG.
 */
public class AppException {

	public static void printErrorLog(Exception e, Context context, String where) {
		Log.e(where, "error", e);
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), AppConfigs.DIR_ERROR_LOG);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		// Locale.US keeps the file name in ASCII digits whatever the device locale, so all errors
		// of one day share a file.
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		try {
			// Append mode puts each entry after the earlier ones of the same day.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, day + ".log"), true));
			writer.println(new Date() + " " + where);
			e.printStackTrace(writer);
			writer.close();
		} catch (Exception ioe) {
			Log.e(where, "error log not written", ioe);
		}
	}
}
