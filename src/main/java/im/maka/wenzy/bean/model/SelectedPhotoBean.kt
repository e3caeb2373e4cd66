/*
 * Pairs an album id with an asset id, both nullable and defaulting to empty strings.
 */
package im.maka.wenzy.bean.model

data class SelectedPhotoBean(
    var albumId: String? = "",
    var assetId: String? = ""
)
