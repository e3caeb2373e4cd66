/*
 * Response body wrapper that counts only body code 200 as business success, so e.g. 500 fails.
 */
package com.garlanex.core.network

/**
 * http状态码为200，且响应体里以"code: 200"表示业务成功的网络请求。
 * 用于可以通过http协议的状态码来判断请求成功还是失败
 */
class Http200Response<T>(code: Int, message: String, data: T?) : MKResponse<T>(code, message, data) {

    override fun isSuccess(): Boolean {
        return this.code == 200
    }
}
