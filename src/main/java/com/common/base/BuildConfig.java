package com.common.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.common.base";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.1";
  public static final int MAX_RETRIES = 16;
}
