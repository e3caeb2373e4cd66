/*
 * Gson maps a response's code and message here; absent keys stay null.
 */
package com.common.base.log

import com.google.gson.annotations.SerializedName

data class MlsResp(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = null
) {

}
