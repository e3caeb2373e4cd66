/*
 * Formatting helpers for the lifecycle log lines: fixed-width labels and a one-line dump of Bundle
 * entries.
 */
package com.common.core

import android.os.Bundle

/**
 * "Main".padToLength(6) gives "Main  " and "MainActivityLong".padToLength(4) gives "Main"; a
 * negative targetLength reaches substring and throws.
 */
fun String.padToLength(targetLength: Int) =
    when {
        this.length == targetLength -> this
        this.length < targetLength  -> {
            var padded = StringBuilder(this)

            (this.length  until targetLength).map {
                padded.append(" ")
            }
            padded.toString()
        }

        else -> {
            this.substring(0, targetLength)
        }
    }

/**
 * An empty bundle yields "[]", and a single entry a=1 yields "[a : 1]".
 */
fun Bundle.bundleToString(): String {
    val sb = StringBuilder()
    sb.append("[")

    keySet().forEach { key ->
        sb.append("$key : ${get(key)}, ")
    }

    // drop the trailing ", " only when at least one entry was written
    if (sb.length > 1) sb.delete(sb.length - 2, sb.length)
    sb.append("]")

    return sb.toString()
}
