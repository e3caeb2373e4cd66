/*
 * Turns a Retrofit Response or a thrown error into a success with data, an empty success, or an
 * error with code and message.
 */
package com.garlanex.core.network

import com.garlanex.core.network.throwables.ApiThrowable
import com.garlanex.core.network.throwables.DataNullException
import com.garlanex.core.network.throwables.NetworkError
import retrofit2.Response

/**
 * 代表网络请求的结构
 * [ApiSuccessResponse] 请求成功且有数据
 * [EmptyResponse] 请求成功但没有数据
 * [ApiErrorResponse] 请求失败
 */
sealed class ApiResponse<T> {
    companion object {
        /**
         * 将Retrofit的Response转化为ApiResponse
         */
        @JvmStatic
        fun <T> fromResponse(response: Response<T>): ApiResponse<T> = if (response.isSuccessful) {
            val body = response.body()
            // A 2XX reply is empty when the body is null, the code is 204, or the body is an empty
            // list, e.g. 200 with [].
            if (body == null || response.code() == 204 || (body is List<*> && body.isEmpty())) {
                EmptyResponse()
            } else {
                ApiSuccessResponse(body)
            }
        } else {
            // Prefers the error body text, falling back to the HTTP reason phrase when it is null
            // or empty.
            val msg = response.errorBody()?.string().let {
                if (it.isNullOrEmpty()) response.message() else it
            }
            ApiErrorResponse(response.code(), msg ?: "发生了未知错误")
        }

        /**
         * DataNullException becomes an empty success; other unknown throwables go through
         * NetworkError.fromThrowable and are mapped again.
         */
        @JvmStatic
        fun <T> fromError(error: Throwable): ApiResponse<T> = when (error) {
            is ApiThrowable -> ApiErrorResponse(error.errorCode, error.errorMessage)
            is NetworkError -> ApiErrorResponse(error.code, error.message ?: "发生了未知错误")
            is DataNullException -> EmptyResponse()
            else -> fromError(NetworkError.fromThrowable(error))
        }
    }
}
