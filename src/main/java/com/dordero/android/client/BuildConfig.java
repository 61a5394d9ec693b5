package com.dordero.android.client;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
