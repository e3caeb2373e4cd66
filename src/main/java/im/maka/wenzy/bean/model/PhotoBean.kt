/*
 * Holds an album id with start, limit and width integers, defaulting to 0, 100 and 100.
 */
package im.maka.wenzy.bean.model

data class PhotoBean(
    var albumId: String? = "",
    var start: Int = 0,
    var limit: Int = 100,
    var width: Int = 100
)
