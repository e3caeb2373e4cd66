/*
 * Collects HTTP settings on a mutable object and turns them, in buildRetrofit, into an OkHttp
 * client and a Retrofit built on it. Settings take effect only when buildRetrofit runs, so every
 * add and set call must come first. A later change leaves an already built Retrofit as it was.
 */
package com.common.net

import com.garlanex.core.constants.HostNames
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * What ApiClient builds its OkHttp client and Retrofit from. Timeouts are in milliseconds. The
 * services give absolute URLs, so the base URL only completes Retrofit.
 */
class NetworkConfig {
    private val interceptors = mutableListOf<Interceptor>()
    private val converterFactories = mutableListOf<Converter.Factory>()
    private val callAdapterFactories = mutableListOf<CallAdapter.Factory>()
    /**
     * Each timeout defaults to 10 seconds.
     */
    private var readTimeoutMs = 10_000L
    private var writeTimeoutMs = 10_000L
    private var connectTimeoutMs = 10_000L
    private var retryEnabled = true
    /**
     * The path ends in a slash, which Retrofit's baseUrl requires.
     */
    private val baseUrl = "https://${HostNames.API_V10_HOST}/"

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun addConverterFactory(factory: Converter.Factory) {
        converterFactories.add(factory)
    }

    fun addCallAdapterFactory(factory: CallAdapter.Factory) {
        callAdapterFactories.add(factory)
    }

    fun setReadTimeout(millis: Long) {
        readTimeoutMs = millis
    }

    fun setWriteTimeout(millis: Long) {
        writeTimeoutMs = millis
    }

    fun setConnectTimeout(millis: Long) {
        connectTimeoutMs = millis
    }

    fun setRetryEnabled(enabled: Boolean) {
        retryEnabled = enabled
    }

    /**
     * The added call adapters come first; RxJava 2 return types are always served after them.
     */
    fun buildRetrofit(): Retrofit {
        // Interceptors are added as application interceptors and run in the order they were added.
        val client = OkHttpClient.Builder()
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(retryEnabled)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()
        val builder = Retrofit.Builder().baseUrl(baseUrl).client(client)
        // Retrofit asks converter factories in this order and uses the first that accepts a type.
        // With none added, bodies can only be Retrofit's built-in types.
        converterFactories.forEach { builder.addConverterFactory(it) }
        callAdapterFactories.forEach { builder.addCallAdapterFactory(it) }
        // create() gives observables that run the call synchronously on the subscribing thread.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return builder.build()
    }
}
