package testsupport

import android.os.Looper
import android.provider.Settings
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.DebounceUtils
import com.common.core.toast.ToastHelper
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.data.user.LoginSource
import com.garlanex.user.db.bean.LoginModel
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.bean.model.LoginRequestModel
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The app from its start (SampleApplication.init, as the splash runs it after consent) with a phone
 * signed in at the stand-in backend as the login screen does it: a code the stand-in sent, then the
 * profile. [end] undoes the once-a-process state Robolectric keeps from test to test.
 */
object AppSession {
    lateinit var server: StubServer
    lateinit var login: LoginModel

    fun start(phone: String): LoginModel {
        server = StubBackend.start()
        val app = SampleApplication.getInstance()
        // A device always has one; Robolectric's settings start without it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.init()
        val api = HostConfig.getInstance().apiUrl
        http("POST", api + "verify-code/v2/send", """{"mobile":"$phone","type":"login"}""")
        val repo = DefaultUserRepo.getInstance()
        login = repo.login(api + "auths/sessions", LoginRequestModel(LoginSource.VERIFYCODE.source, phone, server.lastSmsCode(phone)))
            .subscribeOn(Schedulers.io()).blockingFirst()
        repo.getLoginUserObservable(HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/${login.uid}?auth=true&vip=true")
            .subscribeOn(Schedulers.io()).blockingFirst()
        return login
    }

    fun end() {
        DefaultUserRepo.getInstance().logout("", true).subscribeOn(Schedulers.io()).blockingFirst()
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        LogisticsCenter.suspend()
        ToastHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // Robolectric's clock starts again with each test: a tap of the last test must not debounce the next.
        DebounceUtils::class.java.getDeclaredField("lastTime").apply { isAccessible = true }.setLong(null, -500L)
    }

    /** Answers come on the main thread, which is the test's: run its looper while waiting. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A request as another client of the account would send it (the signed-in token when [signed]). */
    fun http(method: String, url: String, json: String? = null, signed: Boolean = false): String {
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(url).method(method, body)
            .apply { if (signed) header("token", login.token).header("uid", login.uid) }.build()
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }
}
