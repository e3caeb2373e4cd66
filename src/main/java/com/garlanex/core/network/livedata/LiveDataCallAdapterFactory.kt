/*
 * Retrofit call adapter factory for LiveData return types. get checks that the method returns
 * LiveData<ApiResponse<T>> and hands T to Retrofit as the body type. adapt wraps the call in a
 * LiveData that enqueues it on first activation. It then posts an ApiResponse built from the
 * response or the error.
 */
package com.garlanex.core.network.livedata

import androidx.lifecycle.LiveData
import com.common.core.Logger
import com.garlanex.core.network.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves service methods that return LiveData<ApiResponse<T>>: the call starts when the LiveData
 * first becomes active and its outcome is posted once. Other return types are left to the next
 * factory.
 */
class LiveDataCallAdapterFactory(private val logger: Logger) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // null tells Retrofit to ask its next factory for this return type.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // Any other LiveData content fails with IllegalArgumentException while the service method
        // is set up.
        require(getRawType(observableType) == ApiResponse::class.java && observableType is ParameterizedType) {
            "LiveData must hold ApiResponse<T>"
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType), logger)
    }

    private class LiveDataCallAdapter<R>(
        private val responseType: Type,
        private val logger: Logger
    ) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            // onActive fires each time observers go from none to some. The flag lets only the
            // first activation enqueue the call, so a later observer gets the kept value rather
            // than a new request.
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            // postValue can be called from any thread, whichever executor runs the
                            // callback.
                            postValue(ApiResponse.fromResponse(response))
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            logger.log(TAG, "request failed: ${call.request().url()}", throwable)
                            postValue(ApiResponse.fromError(throwable))
                        }
                    })
                }
            }
        }
    }

    private companion object {
        const val TAG = "LiveDataCallAdapter"
    }
}
