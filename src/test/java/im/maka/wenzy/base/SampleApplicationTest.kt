package im.maka.wenzy.base

import android.os.Looper
import android.provider.Settings
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.router.DegradeServiceImpl
import com.common.base.router.internal.RouterManager
import com.common.core.toast.ToastHelper
import com.common.net.ApiClient
import com.garlanex.core.constants.HostConfig
import com.google.gson.JsonParser
import im.maka.wenzy.base.utils.http.transformer.HttpTransformerV5
import im.maka.wenzy.bean.model.CertifyCheckResult
import io.reactivex.observers.TestObserver
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubBackend
import java.util.concurrent.TimeUnit

/** The app's own start: Robolectric creates the manifest's Application, and the test agrees as the splash does. */
@RunWith(RobolectricTestRunner::class)
class SampleApplicationTest {
    // ARouter and the toasts are set up once a process and Robolectric keeps static state: undo
    // their init (ARouter's as DefaultRouterTest does), so that later tests use their own Application.
    @After
    fun undoInit() {
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        LogisticsCenter.suspend()
        ToastHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    @Test
    fun initSetsUpOnceAndARequestThroughTheAppsMakaApiComesBackThroughTheTransformer() {
        val server = StubBackend.start()
        val app = SampleApplication.getInstance()
        assertSame(RuntimeEnvironment.getApplication(), app)
        assertFalse(app.isInitialized)
        // A device always has one; Robolectric's settings start without it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

        app.init()
        val client = ApiClient.getInstance()
        app.init()
        assertTrue(app.isInitialized)
        assertSame(client, ApiClient.getInstance())

        assertTrue(RouterManager.getInstance().buildOptionsForPath("/abc/xyz").navigate(app) is DegradeServiceImpl)

        val uid = signUp(server, "13700000021")
        val result = TestObserver<CertifyCheckResult>()
        MakaApplicationLike.getAppComponent().makaApi.getCertifyCheck(uid).compose(HttpTransformerV5()).subscribe(result)
        // The transformer delivers on the main thread, which is the test's: run its looper while waiting.
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.awaitTerminalEvent(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        result.assertValue(CertifyCheckResult("0"))
    }

    /** Signs a phone in at the stand-in, as the login screen does, and returns its uid. */
    private fun signUp(server: stubserver.StubServer, phone: String): String {
        post("verify-code/v2/send", """{"mobile":"$phone","type":"login"}""")
        val login = post("auths/sessions", """{"loginType":"verifycode","loginid":"$phone","verifyCode":"${server.lastSmsCode(phone)}"}""")
        return JsonParser.parseString(login).asJsonObject["uid"].asString
    }

    private fun post(path: String, json: String): String {
        val request = Request.Builder().url(HostConfig.getInstance().apiUrl + path)
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }
}
