/*
 * Callback interface that receives a list of Metrics in one call.
 */
package com.bytedance.applog.aggregation

interface MetricsCallback {
    fun onMetricsReady(metrics: List<Metrics>)
}
