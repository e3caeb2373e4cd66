/*
 * Passes every log call, throwable included, straight to Logger.d.
 */
package com.common.core

/**
 * Logger that writes each message to the platform log at debug level.
 */
class DefaultLogger : Logger {
    override fun log(tag: String, msg: String, throwable: Throwable?) {
        Logger.d(tag, msg, throwable)
    }
}
