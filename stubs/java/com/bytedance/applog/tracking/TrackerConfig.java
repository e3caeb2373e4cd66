// Stand-in for the AppLog SDK's per-app tracking configuration.
package com.bytedance.applog.tracking;

public final class TrackerConfig {
    public final String appName;

    public TrackerConfig(String appName) {
        this.appName = appName;
    }
}
