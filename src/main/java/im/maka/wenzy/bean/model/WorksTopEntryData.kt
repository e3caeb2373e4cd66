/*
 * Serializable wrapper around one WorkListFreeTemplateEntrance, which must serialize as well.
 */
package im.maka.wenzy.bean.model

import java.io.Serializable

data class WorksTopEntryData(
    val workListFreeTemplateEntrance: WorkListFreeTemplateEntrance
) : Serializable
