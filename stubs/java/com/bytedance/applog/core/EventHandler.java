// Stand-in for the AppLog SDK's event handler type (kept, never asked here).
package com.bytedance.applog.core;

public interface EventHandler {
}
