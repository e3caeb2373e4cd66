// Stand-in for the AppLog SDK's Level (the level of device identifiers asked for).
package com.bytedance.applog;

public enum Level {
}
