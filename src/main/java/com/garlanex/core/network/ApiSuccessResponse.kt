package com.garlanex.core.network

/**
 * @param data http状态码2XX, body不为null的网络请求
 */
data class ApiSuccessResponse<T>(val data: T) : ApiResponse<T>()
