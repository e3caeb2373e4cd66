/*
 * Carries the same optional share fields as ShareInfo, except that platforms is one string rather
 * than a list; all default to null.
 */
package im.maka.wenzy.bean.model

data class ShareInfo2(
    var type: String? = null, var isCircle: Boolean? = null, var url: String? = null,
    var title: String? =
        null, var content: String? = null, var format: String? = null, var thumb: String? = null,
    var fileName: String? = null, var platforms: String? = null, var shareType: String? = null,
    var urls: List<String>? = null
)
