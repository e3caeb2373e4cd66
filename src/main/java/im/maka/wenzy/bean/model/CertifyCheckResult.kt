/*
 * Gson target for the certify_status JSON key; the status string has no default.
 */
package im.maka.wenzy.bean.model

import com.google.gson.annotations.SerializedName

data class CertifyCheckResult (
    @SerializedName("certify_status")
    val certifyStatus: String
)
