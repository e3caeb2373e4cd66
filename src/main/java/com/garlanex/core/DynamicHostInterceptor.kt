/*
 * Rewrites the host of each outgoing OkHttp request. The original host is matched against a fixed
 * set of service hostnames and replaced by the matching value from the HostConfig singleton. That
 * value is read at request time, so a config change applies to the next call, and unknown hosts
 * pass through unchanged. One further override sends log-upload URLs to a separate host. The
 * request is then rebuilt with only the host changed and passed down the chain.
 */
package com.garlanex.core

import androidx.annotation.VisibleForTesting
import com.common.core.Logger
import com.garlanex.core.constants.HostConfig
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.text.contains

private const val logTag = "DynamicChangeHostInterceptor"

/**
 * 动态转换Host Interceptor
 * 多Host多环境需要
 *
 */
class DynamicHostInterceptor(
    private val logger: Logger
) : Interceptor {

    var host: String = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val httpUrl = request.url()

        val defaultHost = httpUrl.host()
        logger.log(logTag, "default host is $defaultHost")

        // For example, a request to gate.service.example goes to whatever HostConfig.gateHost
        // holds at that moment, while example.org is kept as is.
        val newHost = when (defaultHost) {
            "www.service.example" -> HostConfig.getInstance().wwwHost
            "gate.service.example" -> HostConfig.getInstance().gateHost
            "activity-marketing.service.example" -> HostConfig.getInstance().activityMarketingHost
            "apig.service.example" -> HostConfig.getInstance().apigHost
            "nwap.service.example" -> HostConfig.getInstance().nwapHost
            "assistant.service.example" -> HostConfig.getInstance().assistantHost
            "apiv5.service.example" -> HostConfig.getInstance().apiv5Host
            "statistics.service.example" -> HostConfig.getInstance().statisticsHost
            "coupon-marketing.service.example" -> HostConfig.getInstance().couponMarketingHost
            "queryservice.service.example" -> HostConfig.getInstance().queryServiceHost
            else -> defaultHost
        }
        //log上报单独配置一个host
        val finalNewHost = if (newHost == "test5-apiv5.service.example" && httpUrl.toString().contains("mls/v1/log")) {
            "test5-apiv6.service.example"
        } else{
            newHost
        }
        // This comparison only picks the log message; the URL is rebuilt and sent on even when the
        // host did not change.
        val finalNewHostStr: String  = if (finalNewHost ==defaultHost) {
            "have no change Host"
        } else {
            "newHost host is $finalNewHost"
        }
        logger.log(logTag, finalNewHostStr)

        // The scheme, port, path and query are kept, and only the host is replaced.
        val newHttpUrl = httpUrl
            .newBuilder()
            .host(finalNewHost)
            .build()
        return chain.proceed(
            request
                .newBuilder()
                .url(newHttpUrl)
                .build()
        )
    }

    companion object {
        // Empty hook kept for tests.
        @VisibleForTesting
        @JvmStatic
        fun resetForTesting() {
        }
    }
}
