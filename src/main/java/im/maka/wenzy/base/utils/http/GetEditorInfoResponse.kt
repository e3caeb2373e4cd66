/*
 * Gson mapping of the getEditorInfo response: a success code plus data holding type and url, each
 * null when absent.
 */
package im.maka.wenzy.base.utils.http

import com.google.gson.annotations.SerializedName

data class GetEditorInfoResponse(
    @SerializedName("data")
    var `data`: Data? = null,
    @SerializedName("success")
    var success: Int? = null
) {
    data class Data(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("url")
        var url: String? = null
    )
}
