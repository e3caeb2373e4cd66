/*
 * Gson mapping of the getDownloadUrl response; all fields are nullable and stay null when their
 * JSON keys are absent.
 */
package im.maka.wenzy.base.utils.http

import com.google.gson.annotations.SerializedName

/**
 * 获取导出URL
 */
data class GetDownloadUrlModel(
    @SerializedName("data")
    var `data`: Data? = null,
    @SerializedName("success")
    var success: Int? = null
) {
    data class Data(
        @SerializedName("url")
        var url: String? = null
    )
}
