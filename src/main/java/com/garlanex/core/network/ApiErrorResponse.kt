package com.garlanex.core.network

/**
 * 返回http状态码不等于2XX的网络请求，或请求过程中出现的错误
 *
 * @param errorCode    状态码或者业务错误码
 * @param errorMessage 错误信息
 */
data class ApiErrorResponse<T>(val errorCode: Int, val errorMessage: String) : ApiResponse<T>()
