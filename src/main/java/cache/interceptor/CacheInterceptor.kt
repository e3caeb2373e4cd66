/*
 * OkHttp interceptor that serves requests from cache when offline and rewrites the Cache-Control
 * header on every response. When there is no connection, requests outside the whitelist are forced
 * to use the cache. Online or whitelisted responses get max-age 0. All other responses allow up to
 * four weeks of staleness.
 */
package cache.interceptor

import im.maka.wenzy.base.utils.UserManager
import im.maka.wenzy.base.utils.system.NetworkUtils2
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.CacheControl
import okhttp3.Protocol

/**
 * 缓存拦截器
 */
@Suppress("SpellCheckingInspection")
class CacheInterceptor:Interceptor{
    private val mAllowedPaths = HashSet<String>()

    init{
        // The whitelist holds only the current user's profile path, read once when the interceptor
        // is constructed.
        mAllowedPaths.add("/api/v1/users/" + UserManager.getInstance().loginUid2)
    }

    /**
     * 缓存策略（默认不缓存）
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        //缓存白名单内
        val isSpecialPath = mAllowedPaths.contains(request.url().uri().path)
        if (!NetworkUtils2.isConnected() && !isSpecialPath) {
            //无网络并且未在白名单内
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build() //设置请求的缓存策略
        }

        var response: Response? = null
        try {
            response = chain.proceed(request)
        } catch (ex: IndexOutOfBoundsException) { //忽略，下面返回404
        }

        // A null response here only comes from the caught IndexOutOfBoundsException, so a
        // synthetic 404 with an empty message is returned.
        if (response == null) {
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).message("").code(404).build()
        }

        var maxAge = 0
        // 有网络时 设置缓存超时时间
        if (NetworkUtils2.isConnected() || isSpecialPath)//如果有网路，设置有效期为0
        {
            return response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=$maxAge").build()
        } else {
            // 60 × 60 × 24 × 28 = 2,419,200 seconds.
            val maxStale = 60 * 60 * 24 * 28 // 无网络时，设置超时为4周
            return response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, only-if-cached, max-stale=$maxStale").build()
        }
    }
}
