package com.common.base

/**
 * Both instance ids start null; only path is fixed at construction.
 */
class EventTrackingInfo(
    val path: String
) {
    /* Object instance id */
    var objInstId: String? = null

    /* Event instance id */
    var eventInstId: String? = null

}
