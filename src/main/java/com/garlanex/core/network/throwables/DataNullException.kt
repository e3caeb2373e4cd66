/*
 * Exception for null response data, defaulting to the null-data code and message from ErrorCodes.
 */
package com.garlanex.core.network.throwables

class DataNullException(
    val code: Int = ErrorCodes.NULL_DATA_CODE,
    message: String = ErrorCodes.NULL_DATA_MESSAGE
) : Exception(message)
