/*
 * Extension helpers for org.json that copy, merge and parse without throwing, returning partial
 * results or null on failure.
 */
package com.bytedance.applog.aggregation

import org.json.JSONArray
import org.json.JSONObject

/**
 * Copies top-level keys only; if an exception occurs, the keys copied so far are returned.
 */
fun JSONObject.copy(): JSONObject {
    val result = JSONObject()
    return try {
        val iterator = keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            result.put(key, opt(key))
        }
        result
    } catch (ignored: Throwable) {
        result
    }
}

/**
 * Mutates and returns this; keys in from overwrite equal keys, and a null from changes nothing.
 */
fun JSONObject.merge(from: JSONObject?): JSONObject {
    if (from == null) return this
    try {
        from.keys().forEach { key ->
            put(key, from.opt(key))
        }
    } catch (ignored: Throwable) {
        // no-op
    }
    return this
}

fun String.toJsonArray(): JSONArray? {
    return try {
        JSONArray(this)
    } catch (ignored: Exception) {
        null
    }
}

fun String.toJsonObject(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (ignored: Exception) {
        null
    }
}
