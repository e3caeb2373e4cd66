/*
 * Text, type and url entry; Serializable so WorksTopEntryData, which wraps it, can serialize too.
 */
package im.maka.wenzy.bean.model

import java.io.Serializable

data class WorkListFreeTemplateEntrance(
    val text: String,
    val type: String,
    val url: String
): Serializable
