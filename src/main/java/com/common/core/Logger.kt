/*
 * Defines the logging contract the lifecycle loggers call, plus static helpers that forward
 * straight to android.util.Log for callers without a Logger instance.
 */
package com.common.core

import android.util.Log

interface Logger {
    /**
     * Implementations decide where and at what level messages go; the throwable defaults to null
     * so two-argument calls compile.
     */
    fun log(tag: String, msg: String, throwable: Throwable? = null)

    /**
     * The static calls write to the platform log at the level their name says; log, d and debug
     * write at debug level.
     */
    companion object {
        // @JvmOverloads gives Java callers a two-argument overload alongside the three-argument
        // one; the alias methods below all forward to these five.
        @JvmStatic @JvmOverloads fun v(tag: String, msg: String, t: Throwable? = null) { Log.v(tag, msg, t) }
        @JvmStatic @JvmOverloads fun d(tag: String, msg: String, t: Throwable? = null) { Log.d(tag, msg, t) }
        @JvmStatic @JvmOverloads fun i(tag: String, msg: String, t: Throwable? = null) { Log.i(tag, msg, t) }
        @JvmStatic @JvmOverloads fun w(tag: String, msg: String, t: Throwable? = null) { Log.w(tag, msg, t) }
        @JvmStatic @JvmOverloads fun e(tag: String, msg: String, t: Throwable? = null) { Log.e(tag, msg, t) }
        // Takes no throwable, so there is no default parameter for @JvmOverloads to expand.
        @JvmStatic fun log(tag: String, msg: String) = d(tag, msg)
        @JvmStatic @JvmOverloads fun debug(tag: String, msg: String, t: Throwable? = null) = d(tag, msg, t)
        @JvmStatic @JvmOverloads fun info(tag: String, msg: String, t: Throwable? = null) = i(tag, msg, t)
        @JvmStatic @JvmOverloads fun warn(tag: String, msg: String, t: Throwable? = null) = w(tag, msg, t)
        @JvmStatic @JvmOverloads fun error(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)
        @JvmStatic @JvmOverloads fun logError(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)
    }
}
