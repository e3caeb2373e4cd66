/*
 * Response body wrapper treating code 0 as business success; any other code fails.
 */
package com.garlanex.core.network

/**
 * http状态码为200，且响应体里以"code: 0"表示业务成功的网络请求
 */
class ZeroCodeResponse<T>(code: Int, message: String, data: T?) : MKResponse<T>(code, message, data) {

    override fun isSuccess(): Boolean {
        return this.code == 0
    }
}
