package com.garlanex.core.network.throwables

/**
 * 自定义异常
 */
data class CustomThrowable(val errorCode: Int, val errorMessage: String) : Throwable(errorMessage)
