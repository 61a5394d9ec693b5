package com.dordero.android.client.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The one async HTTP client the old web shell's requests share.
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(10000);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}
}
