// Stand-in for the AppLog SDK's id-binding listener type (kept, never called here).
package com.bytedance.applog.tracking;

public interface BindListener {
}
