/*
 * Compile-time constants describing the module's build: release type with debugging disabled.
 */
package com.garlanex.debug;

public final class DebugBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlanex.debug";
  public static final String BUILD_TYPE = "release";
}
