/*
 * Builds and caches the one Retrofit instance for API calls, backed by a shared OkHttp client that
 * adds headers through HeaderInterceptor and routes traffic through the logging interceptor. The
 * base URL comes from HostConfig on the first read of retrofit, so later host changes do not reach
 * the cached instance.
 */
package im.maka.wenzy.base.utils

import com.garlanex.core.constants.HostConfig
import im.maka.wenzy.base.utils.http.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiManager {
    /**
     * The logger body is empty, so everything the interceptor produces is dropped.
     */
    var loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger{
        override fun log(message: String) {
            // messages are not printed
        }
    })
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(8000, TimeUnit.SECONDS)
            .build()
    private var cachedRetrofit: Retrofit? = null
    val retrofit: Retrofit
        get() {
            // The outer check skips the lock once an instance exists; the inner check stops a
            // thread that waited on the lock from building a second one.
            if (cachedRetrofit == null) {
                synchronized(ApiManager::class.java) {
                    if (cachedRetrofit == null) {
                        var serverUrl = "https://test5-apiv5.app.example/"
                        // Staging is checked before online; if neither holds, the test host stays.
                        if (HostConfig.getInstance().isStaging()) {
                            serverUrl = "https://staging-apiv5.app.example/"
                        }else if(HostConfig.getInstance().isOnline()) {
                            serverUrl = "https://apiv5.app.example/"
                        }
                        return Retrofit.Builder()
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(httpClient)
                                .baseUrl(serverUrl)
                                .build()
                                .also {
                                    cachedRetrofit = it
                                }
                    }
                }
            }
            return cachedRetrofit!!
        }
}
