/*
 * Downloads a URL into a fixed file in the external storage root, streaming it in 1 KB chunks
 * while driving the given ProgressDialog. It performs blocking network I/O, so it belongs off the
 * main thread.
 */
package com.dordero.android.client.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import com.dordero.android.client.net.ApiConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	
	public static File downloadFile(String downloadUrl, ProgressDialog progressDialog) throws Exception {
		// Returns null without touching the network when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// getContentLength returns -1 when the server gives no length, and in that case the
			// bar has no meaningful maximum.
			progressDialog.setMax(conn.getContentLength());
			InputStream inputStream = conn.getInputStream();
			// Every call writes to the same ApiConstants.DOWNLOAD_FILE_NAME, replacing any earlier
			// download.
			File file = new File(Environment.getExternalStorageDirectory(), ApiConstants.DOWNLOAD_FILE_NAME);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
			byte[] buffer = new byte[1024];
			int length = 0;
			int total = 0;
			// Progress is the running total of bytes written. For example, after three full reads
			// it is 3072.
			while ((length = bufferedInputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, length);
				total += length;
				progressDialog.setProgress(total);
			}
			fileOutputStream.close();
			bufferedInputStream.close();
			inputStream.close();
			conn.disconnect();
			return file;
		}
		return null;
	}

}
