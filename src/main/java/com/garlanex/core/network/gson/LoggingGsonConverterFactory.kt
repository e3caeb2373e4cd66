package com.garlanex.core.network.gson

import com.common.core.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Gson converters that hand each response body's text to the logger before parsing it.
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
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                logger.log(TAG, text)
                adapter.fromJson(text)
            }
        }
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
