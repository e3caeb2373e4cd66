/*
 * Holds the event_type strings sent with view tracking; the click one is used by
 * OnClickListenerProxy.
 */
package com.common.base.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class EventNames {
    companion object{
        const val SHOW_EVENT = "show"
        const val CLICK_EVENT = "click"
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class EventType
}
