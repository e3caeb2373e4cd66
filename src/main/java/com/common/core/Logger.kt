package com.common.core

interface Logger {
    /**
     * throwable defaults to null, and the lifecycle loggers pass only a tag and a message.
     */
    fun log(tag: String, msg: String, throwable: Throwable? = null)
}
