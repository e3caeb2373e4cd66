/*
 * Holds process-wide state as plain mutable vars with no synchronization, so any screen or thread
 * can read or overwrite each value. MakaLogReporter reads traceId and assigns a random UUID to it
 * only while it is still empty.
 */
package com.common.base

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * 应用全局状态存储
 */
object AppState {
    var isInitialized: Boolean = false

    var anchorView: View? = null

    var overlayView: View? = null

    var enabled: Boolean = false

    var title: String? = ""

    var subtitle: String? = ""


    var ready = false

    var paused = false

    var pageUrl: String = ""

    var loaded = false

    var visible = false

    var muted = false

    var traceId: String = "" // 日志链路追踪ID，同时用作会话ID

    var retryCount = 0

    var clickable = false

    var pageIndex = -1

    var locked = false

    var scrolling: Boolean = false

    var selected: Boolean = false

    var animating: Boolean = false

    var trackingEnabled: Boolean = true

    var hidden: Boolean = false

    var dirty: Boolean = false

    var expanded: Boolean = false

    /**
     * Keeps a strong reference to the activity until something sets this back to null.
     */
    var activity: FragmentActivity? = null

    var channelId: String = ""

    var appVersion: String = ""

    var source = "other"

}
