/*
 * Gson-mapped request holding a save type and a JSON data string.
 */
package im.maka.wenzy.base.utils.http

import com.google.gson.annotations.SerializedName

data class SaveWorkPara(
    @SerializedName("save_type") var save_type: String? = null,
    @SerializedName("data_json") var data_json: String? = null
)
