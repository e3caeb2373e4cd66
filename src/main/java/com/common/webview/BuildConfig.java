package com.common.webview;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.common.webview";
    public static final String BUILD_TYPE = "release";
}
