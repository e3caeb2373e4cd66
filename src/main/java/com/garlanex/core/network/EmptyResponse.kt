package com.garlanex.core.network

/**
 * http状态码为2XX, body为null或为空列表的网络请求，代替ApiSuccessResponse(T)
 */
class EmptyResponse<T> : ApiResponse<T>()
