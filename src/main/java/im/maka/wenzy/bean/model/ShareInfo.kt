/*
 * Holds the fields of a share request, each optional and null by default, with platforms and urls
 * as string lists.
 */
package im.maka.wenzy.bean.model

data class ShareInfo(
    var type: String? = null, var isCircle: Boolean? = null, var url: String? = null,
    var title: String? =
        null, var content: String? = null, var format: String? = null, var thumb: String? = null,
    var fileName: String? = null, var platforms: List<String>? = null, var shareType: String? =
        null, var urls: List<String>? = null
)
