/*
 * Process-wide holder of one Retrofit, published through a volatile field; create caches one
 * service proxy per interface class, and provide is the same call.
 */
package com.common.net

import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

/**
 * The shared Retrofit of the user, team and VIP services, built once from a NetworkConfig
 * (AppNetworkHelper.createHttpClient()) handed to init at start-up. Each service interface is
 * created once and reused.
 */
class ApiClient private constructor(private val retrofit: Retrofit) {
    /**
     * getOrPut on this concurrent map stores only the first proxy for a class. Two racing threads
     * may both build one, but both get the stored proxy.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
        services.getOrPut(service) { retrofit.create(service) as Any } as T

    fun <T> provide(service: Class<T>): T = create(service)

    companion object {
        @Volatile
        private var instance: ApiClient? = null

        @JvmStatic
        fun init(config: NetworkConfig) {
            // A second init replaces the instance; proxies taken from the old one keep using the
            // old Retrofit.
            instance = ApiClient(config.buildRetrofit())
        }

        /**
         * Throws until init has been called.
         */
        @JvmStatic
        fun getInstance(): ApiClient =
            instance ?: throw IllegalStateException("ApiClient is not initialised, call ApiClient.init() first.")
    }
}
