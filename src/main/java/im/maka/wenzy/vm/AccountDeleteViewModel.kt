/*
 * Deletes the logged-in user's account with an authenticated HTTP DELETE and reports the outcome
 * through a boolean callback. deleteAccount fills the user id into the endpoint path and builds a
 * fresh OkHttpClient with 10-second connect, read and write timeouts. It adds session and app
 * headers and enqueues the call asynchronously. The result reaches the caller on OkHttp's callback
 * thread, not the main thread.
 */
package im.maka.wenzy.vm

import androidx.lifecycle.ViewModel
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.UserManager
import com.common.base.utils.AppInfoUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AccountDeleteViewModel : ViewModel() {
    /**
     * The caller gets true only for HTTP status 200. Every other status code and any IOException
     * give false.
     */
    class DeleteAccountCallback(private val function: (success: Boolean) -> Unit) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            function(false)
            e.printStackTrace()
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is read in full and discarded; only the status code decides the result.
            response.body()?.string()
            if (response.code() == 200) {
                function(true)
            } else {
                function(false)
            }
        }
    }

    private val httpApi = MakaApplicationLike.getHttpClient()

    /**
     * Reassigned on every deleteAccount call, so each request gets its own client.
     */
    private lateinit var client: OkHttpClient

    fun deleteAccount(function: (success: Boolean) -> Unit) {
        // The {uid} placeholder is replaced in the path literal before the host prefix is joined
        // on.
        val url = HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/{uid}" .replace("{uid}", DefaultUserRepo.getInstance().loginUid.toString())
        client = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
        val bd = Request.Builder()
        bd.addHeader("token", UserManager.getInstance().token)
        bd.addHeader("appid", "gov")
        bd.addHeader("device", "android")
        bd.addHeader("bundleid", AppInfoUtils.bundleId(MakaApplicationLike.getAppContext()).toString())
        bd.addHeader("uid", UserManager.getInstance().loginUid)
        val request = bd
            .url(url)
            .delete()
            .build()
        client.newCall(request).enqueue(DeleteAccountCallback(function))
    }
}
