/*
 * Entry point for metric aggregation: register a MetricsCallback, create a Tracker for each
 * metric, and build instances through the companion factory over a MetricsStore.
 */
package com.bytedance.applog.aggregation

import android.os.Looper

interface Aggregation {
    fun registerCallback(callback: MetricsCallback)
    fun createMetric(metricsName: String, types: Int, dimensions: List<String>?, interval: List<Number>?): Tracker

    companion object AggregationFactory {
        /**
         * Each flag is a distinct bit, so several flags can be OR-ed into the types argument.
         */
        const val TYPE_FLAG_1 = 0x00000001
        const val TYPE_FLAG_2 = 0x00000002
        const val TYPE_FLAG_3 = 0x00000004
        const val TYPE_FLAG_4 = 0x00000008
        const val TYPE_FLAG_5 = 0x00000010

        @JvmOverloads
        fun create(cache: MetricsStore, looper: Looper? = null): Aggregation = AggregationImpl(cache, looper)
    }

}
