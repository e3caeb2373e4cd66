// Stand-in for the AppLog SDK's stats manager: one per instance, with no stats to report.
package com.bytedance.applog.stats;

public final class StatsManager {
}
