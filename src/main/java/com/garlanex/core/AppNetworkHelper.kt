/*
 * Central network setup: it holds the application context, exposes the shared Gson from
 * GsonProvider, builds services through the ApiClient singleton and assembles a NetworkConfig.
 * createHttpClient wires in the host-rewriting interceptor, body-level HTTP logging, a Gson
 * converter and a LiveData call adapter, all sharing one logger, then sets timeouts and retry.
 * setApplicationContext must run before getApplicationContext, which otherwise throws.
 */
package com.garlanex.core

import android.content.Context
import com.common.core.Logger
import com.common.core.gson.GsonProvider
import com.common.net.ApiClient
import com.common.net.NetworkConfig
import com.google.gson.Gson
import com.garlanex.core.network.gson.LoggingGsonConverterFactory
import com.garlanex.core.network.livedata.LiveDataCallAdapterFactory
import okhttp3.logging.HttpLoggingInterceptor

object AppNetworkHelper {

    /**
     * Stays null until setApplicationContext is called, and each later call replaces the stored
     * context.
     */
    private var contextOrNull: Context? = null
    fun setApplicationContext(applicationContext: Context) {
        contextOrNull = applicationContext
    }

    fun getApplicationContext(): Context {
        return contextOrNull ?: throw IllegalArgumentException("application not inited.")
    }

    @JvmStatic
    fun getGson(): Gson = GsonProvider.getInstance().gson

    fun <T> createService(clazz: Class<T>): T {
        return ApiClient.getInstance().create(clazz)
    }

    /**
     * Builds a fresh NetworkConfig on every call, with one NoOpLogger instance shared by every
     * component added to it.
     */
    fun createHttpClient(): NetworkConfig {
        val log = NoOpLogger()
        val config  = NetworkConfig()
        config.addInterceptor(DynamicHostInterceptor(log))
        config.addInterceptor(HttpLoggingInterceptor { message ->
            log.log("HttpLoggingInterceptor", message)
        }.apply { level = HttpLoggingInterceptor.Level.BODY })

        config.addConverterFactory(LoggingGsonConverterFactory.create(getGson(), log))

        config.addCallAdapterFactory(LiveDataCallAdapterFactory(log))

        // Read, write and connect timeouts all get the same 60_000 value.
        config.setReadTimeout(60_000L)
        config.setWriteTimeout(60_000L)
        config.setConnectTimeout(60_000L)

        config.setRetryEnabled(true)
        return config
    }

    /**
     * Logger that discards all output.
     */
    private class NoOpLogger : Logger {
        override fun log(tag: String, msg: String, throwable: Throwable?) {
        }
    }
}
