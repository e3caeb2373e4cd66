/*
 * Base for parsed response bodies with code, message and data; Gson also reads code from errno or
 * resultCode and message from error, while each subclass decides isSuccess.
 */
package com.garlanex.core.network

import com.google.gson.annotations.SerializedName

sealed class MKResponse<T>(
    @get:JvmName("getCode")
    @SerializedName(value = "code", alternate = ["errno", "resultCode"])
    val code: Int,
    @get:JvmName("getMessage")
    @SerializedName(value = "message", alternate = ["error"])
    val message: String?,
    @get:JvmName("getData")
    @SerializedName("data")
    val data: T?,
) {

    abstract fun isSuccess(): Boolean

    override fun toString(): String {
        return "MKResponse(code=$code, message='$message', data=$data)"
    }
}
