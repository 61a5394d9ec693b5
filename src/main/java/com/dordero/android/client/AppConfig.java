/*
 * Fixed build constants: package name, release build type with the debug and test flags off, a
 * distribution channel string, version code 54 and version name 5.0.3.
 */
package com.dordero.android.client;

public final class AppConfig {

    public static final String PACKAGE_NAME = "com.dordero.android.client";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "baidu";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "5.0.3";
    public static final boolean IS_TEST = false;
}
