/*
 * Gson-mapped reply holding a nullable success code and nested data carrying a modify_time string.
 */
package im.maka.wenzy.base.utils.http

import com.google.gson.annotations.SerializedName

data class SaveWorkResponse(
    @SerializedName("data") var `data`: Data? = null,
    @SerializedName("success") var success: Int? = null
) {
    data class Data(
        @SerializedName("modify_time") var modifyTime: String? = null
    )
}
