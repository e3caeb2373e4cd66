/*
 * Plain album record; nullable strings default to empty and count defaults to zero.
 */
package im.maka.wenzy.bean.model

data class OnlyAlbumBean(
        var name: String? = "",
        var albumId: String? = "",
        var count: Long = 0,
        var image: String? = ""
)
