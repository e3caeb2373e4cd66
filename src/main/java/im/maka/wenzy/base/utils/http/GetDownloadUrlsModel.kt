package im.maka.wenzy.base.utils.http

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 获取导出URL
 */
@Parcelize
data class GetDownloadUrlsModel(
        val fullUrls: List<String>,
        val thumbUrl: String,
        val type: String,
        val urls: List<String>
): Parcelable
