/*
 * Compile-time build constants marking a release build with DEBUG off.
 */
package com.garlanex.user;

public final class UserBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlanex.user";
  public static final String BUILD_TYPE = "release";
}
