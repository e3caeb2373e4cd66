/*
 * Retrofit converter factory: requests are serialised by a plain GsonConverterFactory. Each
 * response body is read into a string, logged and checked for a failed success flag. Only then is
 * it parsed with the Gson adapter for the method's return type.
 */
package com.garlanex.core.network.gson

import com.common.base.net.ServerResponseException
import com.common.core.Logger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Gson converters that hand each response body's text to the logger before parsing it. A body the
 * server marks as failed ("success" false or 0) ends the call with its code and message as a
 * ServerResponseException, as ResponseBodyConverter reads envelopes.
 */
class LoggingGsonConverterFactory private constructor(
    private val gson: Gson,
    private val logger: Logger
) : Converter.Factory() {

    private val requestFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The adapter is looked up once per service method, not per response; this factory accepts
        // every type.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                logger.log(TAG, text)
                refusal(text)?.let { refused -> throw refused }
                adapter.fromJson(text)
            }
        }
    }

    private fun refusal(text: String): ServerResponseException? {
        // Text that is not a JSON object, or that has no primitive success field, is no refusal
        // and goes on to the adapter.
        val body = runCatching { JsonParser.parseString(text) }.getOrNull()
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val success = body["success"]?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: return null
        // true or 1 passes, while false or 0 fails. A string such as "false" is neither boolean
        // nor number, so it passes.
        val failed = if (success.isBoolean) !success.asBoolean else success.isNumber && success.asInt == 0
        // A missing code becomes 0 and a missing message becomes null.
        return if (failed) ServerResponseException(body["code"]?.asInt ?: 0, body["message"]?.asString) else null
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        private const val TAG = "GsonConverter"

        @JvmStatic
        fun create(gson: Gson, logger: Logger): LoggingGsonConverterFactory =
            LoggingGsonConverterFactory(gson, logger)
    }
}
