// Stand-in for the AppLog SDK's session: an id and its start time.
package com.bytedance.applog.core;

import java.util.UUID;

public final class TrackerSession {
    public final String id = UUID.randomUUID().toString();
    public final long startTime = System.currentTimeMillis();
}
