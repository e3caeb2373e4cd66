/*
 * Holds a tracking event's url, type and an untyped obj payload, each nullable.
 */
package im.maka.wenzy.bean.model

data class TrackEvent(
    val url: String?,
    val type: String?,
    val obj: Any?
)
