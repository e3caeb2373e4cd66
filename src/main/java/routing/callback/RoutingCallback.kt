/*
 * Worker-thread callbacks that report a routing request's outcome; the finished and failed
 * variants carry an optional routing map and an exception.
 */
package routing.callback

import androidx.annotation.WorkerThread

/**
 * 请求结果回调接口
 *
 */

interface RoutingCallback {

    @WorkerThread
    fun onRoutingFinished(routingInfo: Map<String, String>?, exception: Exception?)

    @WorkerThread
    fun onRoutingFailed(routingInfo: Map<String, String>?, exception: Exception?)

    @WorkerThread
    fun onFailure(exception: Exception?)
}
