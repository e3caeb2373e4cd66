/*
 * Gives any object its class name, plus logging-style functions that take a message.
 */
package com.common.ktex

/**
 * Uses the runtime class, so a subclass instance reports the subclass's full name.
 */
fun <T : Any> T.className(): String {
    return javaClass.name
}

// 以下方法只取类名，不输出日志
fun <T : Any> T.logDebug(msg: String) {
    className()
}

fun <T : Any> T.logInfo(msg: String) {
    className()
}

fun <T : Any> T.logWarn(msg: String) {
    className()
}

fun <T : Any> T.logError(msg: String) {
    className()
}

fun <T : Any> T.logVerbose(msg: String) {
    className()
}
