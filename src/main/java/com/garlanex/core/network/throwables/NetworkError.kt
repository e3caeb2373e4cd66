/*
 * Maps a throwable raised by a Retrofit request to a NetworkError that holds a code and a message.
 * HTTP failures keep their status code and the text the server sent. Connection, timeout and
 * parsing failures map to fixed ErrorCodes pairs, and anything else becomes the unknown-error
 * pair.
 */
package com.garlanex.core.network.throwables

import android.net.ParseException
import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Extends Error rather than Exception, so a catch block for Exception does not catch it.
 */
class NetworkError(val code: Int, message: String) : Error(message) {
    companion object ErrorConverter {
        /**
         * 捕获请求异常并将其转换为 [NetworkError]
         */
        fun fromThrowable(e: Throwable): NetworkError {
            return when (e) {
                is HttpException -> {
                    // Prefers the error body text, and an empty or absent body falls back to the
                    // HTTP status message. For example, a 404 with an empty body yields code 404
                    // and the response's reason phrase.
                    val errorMsg =
                        e.response()?.errorBody()?.string()?.takeIf { it.isNotEmpty() }
                            ?: e.response()?.message()
                    // If both the body and the status message are null, toString gives the text
                    // "null".
                    NetworkError(
                        code = e.code(),
                        message = errorMsg.toString()
                    )
                }

                is ConnectException, is UnknownHostException ->
                    NetworkError(
                        code = ErrorCodes.CONNECT_ERROR_CODE,
                        message = ErrorCodes.CONNECT_ERROR_MESSAGE
                    )

                is InterruptedIOException ->
                    NetworkError(
                        code = ErrorCodes.TIMEOUT_ERROR_CODE,
                        message = ErrorCodes.TIMEOUT_ERROR_MESSAGE
                    )

                is JsonParseException, is JSONException, is ParseException ->
                    NetworkError(
                        code = ErrorCodes.PARSE_ERROR_CODE,
                        message = ErrorCodes.PARSE_ERROR_MESSAGE
                    )

                else ->
                    NetworkError(
                        code = ErrorCodes.UNKNOWN_ERROR_CODE,
                        message = ErrorCodes.UNKNOWN_ERROR_MESSAGE
                    )
            }
        }
    }
}
