/*
 * Immutable dialog content, held as strings plus a nested Sensor and serialized as one value.
 */
package im.maka.wenzy.bean.model

import java.io.Serializable

/**
 * Serializing also writes sensor, so Sensor must be Serializable or writing throws.
 */
data class FirstDialog(
    val type: String,
    val activity: String,
    val image: String,
    val url: String,
    val title: String,
    val content: String,
    val btn: String,
    val coins: String,
    val extra: String,
    val sensor: Sensor
) : Serializable
