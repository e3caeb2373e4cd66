/*
 * Nullable work id, preview url, width and height, all null unless set.
 */
package im.maka.wenzy.bean.model

data class RoutePara2(
    var workId: String? = null,
    var previewUrl: String? = null,
    var width: Int? = null,
    var height: Int? = null
)
