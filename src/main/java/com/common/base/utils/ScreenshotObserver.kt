/*
 * Each instance registers at most one content observer on the external image table. Every change
 * notification triggers a query for the newest image. A screenshot path that differs from the one
 * just reported goes to the listener. startObserving and stopObserving pair up, and create keeps
 * only the application context.
 */
package com.common.base.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the image store while started and hands the listener the path of each new image whose
 * path or name says it is a screenshot.
 */
class ScreenshotObserver private constructor(private val context: Context) {

    /**
     * Replaced by each setListener call; with none set, screenshots are still tracked but not
     * reported.
     */
    private var listener: ((String) -> Unit)? = null
    private var observer: ContentObserver? = null
    /**
     * Holds only the last path reported. A repeat notification for it is dropped, but the same
     * path seen again after a different one is reported again.
     */
    private var lastPath: String? = null

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun startObserving() {
        // A second start while observing is ignored, so the observer is never registered twice.
        if (observer != null) return
        // The main-looper handler delivers onChange on the main thread, where listener and
        // lastPath are read and written.
        observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // The store reports one image several times while it is written; each path once.
                val path = latestScreenshot() ?: return
                if (path != lastPath) {
                    lastPath = path
                    listener?.invoke(path)
                }
            }
        }.also {
            // true also reports changes to individual image URIs under the table.
            context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, it)
        }
    }

    fun stopObserving() {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        // Clearing the field lets a later startObserving register again.
        observer = null
    }

    /** The newest image if it is a screenshot; null without one or without read access. */
    @Suppress("DEPRECATION")
    private fun latestScreenshot(): String? = runCatching {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            // Falls back to the display name when the file path column is empty.
            val path = cursor.getString(0) ?: cursor.getString(1) ?: return@use null
            path.takeIf { it.contains("screenshot", ignoreCase = true) }
        }
    }.getOrNull()

    companion object {
        @JvmStatic
        fun create(context: Context): ScreenshotObserver = ScreenshotObserver(context.applicationContext)
    }
}
