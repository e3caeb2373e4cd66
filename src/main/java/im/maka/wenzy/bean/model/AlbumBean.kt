package im.maka.wenzy.bean.model

/**
 * Mutable album record whose fields all have defaults, so AlbumBean() yields an empty album.
 */
data class AlbumBean(
	var name: String? = "",
	var albumId: String? = "",
	var count: Long = 0,
	var image: String? = "",
	var images: ArrayList<ImageBean>? = ArrayList(),
)
