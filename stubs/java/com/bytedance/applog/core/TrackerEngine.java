// Stand-in for the AppLog SDK's tracking engine: here one per instance, with nothing to run, as
// no events are uploaded.
package com.bytedance.applog.core;

public final class TrackerEngine {
}
