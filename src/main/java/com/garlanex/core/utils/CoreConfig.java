/*
 * Static holder for device identity values; the private constructor stops anyone creating an
 * instance.
 */
package com.garlanex.core.utils;

/**
 * Device facts shared by the request headers. imei stays null where the platform does not give
 * it, and the callers then send the fallback OAID.
 */
public final class CoreConfig {
    public static String imei;

    private CoreConfig() {
    }
}
