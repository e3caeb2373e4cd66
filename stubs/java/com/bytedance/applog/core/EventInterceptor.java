// Stand-in for the AppLog SDK's event plug-in type (registered, never asked here).
package com.bytedance.applog.core;

public interface EventInterceptor {
}
