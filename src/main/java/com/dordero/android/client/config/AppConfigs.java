/*
 * Shared storage path constants; each subdirectory is nested under CACHE_DIR and ends with a slash
 * so file names can be appended.
 */
package com.dordero.android.client.config;

public class AppConfigs {

	public static final String CACHE_DIR = "/HaierStore";

	public static final String DIR_IMAGE_CACHE = CACHE_DIR + "/ImageCache/";

	public static final String DIR_ERROR_LOG = CACHE_DIR + "/Error/";

	public final static boolean isPublish = true;
}
