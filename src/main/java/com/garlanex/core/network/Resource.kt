/*
 * Pairs a Status with optional data, code and message; error(404, "x", null) gives ERROR with code
 * 404, while success and loading leave code and message null.
 */
package com.garlanex.core.network

/**
 * 状态信息 [status]，和数据[T] 包装类,与业务相关
 */
data class Resource<T>(val status: Status, val data: T?, val code: Int?, val message: String?) {
    companion object {
        // success代表服务端返回的状态码是成功的,但是数据有可能是null,或者不是null的
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null, null)
        }

        // 这里的错误为适配之后的错误信息
        fun <T> error(code: Int, msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, code, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null, null)
        }
    }
}
