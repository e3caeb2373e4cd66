/*
 * Mutable holder for two nullable strings, an image value and its assetId.
 */
package im.maka.wenzy.bean.model

class ImageBean(
    var image: String?,
    var assetId: String?
)
