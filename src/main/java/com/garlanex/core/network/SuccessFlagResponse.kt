/*
 * Response body wrapper whose business success comes only from the boolean success field, whatever
 * the code is.
 */
package com.garlanex.core.network

/**
 * http状态码为200，且响应体里包含以"success:true"表示业务成功的网络请求
 *
 */
class SuccessFlagResponse<T>(
    @get:JvmName("getSuccess")
    val success: Boolean,
    code: Int,
    message: String,
    data: T?,
) : MKResponse<T>(code, message, data) {

    override fun isSuccess(): Boolean {
        return success
    }
}
