/*
 * Holds one signed-in app session for tests: start runs the backend, the app's init, sign-in and a
 * profile fetch, in that order. The server and login fields are set along the way, and http and
 * start read them later. The user store's calls run on io threads, while blockingFirst holds the
 * test thread until the first result arrives or rethrows an error. idleUntil runs the main looper
 * for answers that are posted back to it. end logs out and then resets the static flags, so each
 * test can run init again.
 */
package testsupport

import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.DebounceUtils
import com.common.core.toast.ToastHelper
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.data.user.LoginSource
import com.garlanex.user.db.bean.LoginModel
import com.google.gson.JsonParser
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.bean.model.LoginRequestModel
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The app from its start (SampleApplication.init, as the splash runs it after consent) with a phone
 * signed in at the stand-in backend as the login screen does it: a code the stand-in sent, then the
 * profile. [end] undoes the once-a-process state Robolectric keeps from test to test.
 */
object AppSession {
    /**
     * Set by startBackend; lateinit, so reading it before a start throws.
     */
    lateinit var server: StubServer
    /**
     * Set by signIn; start needs its uid for the profile URL, and signed http requests need its
     * token and uid.
     */
    lateinit var login: LoginModel

    fun start(phone: String): LoginModel {
        startApp()
        signIn(phone)
        // Loads the signed-in user's profile, with auth and vip, into the user store, so tests
        // begin with the profile in place.
        DefaultUserRepo.getInstance().getLoginUserObservable(HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/${login.uid}?auth=true&vip=true")
            .subscribeOn(Schedulers.io()).blockingFirst()
        return login
    }

    /** The stand-in backend, and the device id and storage the app reads. */
    fun startBackend(): StubServer {
        // Returns the server that is already running in this JVM when there is one, and starts one
        // otherwise.
        server = StubBackend.start()
        // A device always has one; Robolectric's settings start without it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // As on a device, the public folders (DCIM, Download) lie in external storage, the file provider's
        // root; the provider reads its roots once a process, and this test's folders are new.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile!!.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        return server
    }

    /** [startBackend], then the app started as the splash does after consent. */
    fun startApp(): StubServer = startBackend().also { SampleApplication.getInstance().init() }

    /** Has the running stand-in send [phone] a login code, as the login screen asks for one; returns the code. */
    fun sendCode(phone: String): String {
        // The response is ignored; what matters is that the server recorded a code for this phone,
        // which lastSmsCode then reads.
        http("POST", HostConfig.getInstance().apiUrl + "verify-code/v2/send", """{"mobile":"$phone","type":"login"}""")
        // start returns the server that is already running here, not a new one.
        return StubBackend.start().lastSmsCode(phone)
    }

    /** Signs [phone] in through the app's user store with the code the stand-in sent, as the login screen does. */
    fun signIn(phone: String): LoginModel {
        // The code is requested first, since the login request carries it.
        val request = LoginRequestModel(LoginSource.VERIFYCODE.source, phone, sendCode(phone))
        // The session is kept in login as well as returned, for http(signed = true) and end.
        login = DefaultUserRepo.getInstance().login(HostConfig.getInstance().apiUrl + "auths/sessions", request)
            .subscribeOn(Schedulers.io()).blockingFirst()
        return login
    }

    /** Signs [phone] in as another device or client would: a newer session the app's user store does not hold; returns its uid. */
    fun signInElsewhere(phone: String): String = JsonParser.parseString(http("POST", HostConfig.getInstance().apiUrl + "auths/sessions",
        """{"loginType":"verifycode","loginid":"$phone","verifyCode":"${sendCode(phone)}"}""")).asJsonObject["uid"].asString

    /**
     * Logout finishes before the reset, so it still runs against this test's router and toasts.
     */
    fun end() {
        DefaultUserRepo.getInstance().logout("", true).subscribeOn(Schedulers.io()).blockingFirst()
        resetProcessState()
    }

    /**
     * ARouter, the toasts and the tap debounce are set up once a process, and Robolectric keeps static
     * state from test to test: undo their init (ARouter's as its destroy does in debug mode), so that a
     * later test's init takes its own Application.
     */
    fun resetProcessState() {
        // Both the public ARouter and its inner _ARouter keep a hasInit flag; both must be false
        // for the next init to run again.
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        LogisticsCenter.suspend()
        ToastHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // Robolectric's clock starts again with each test: a tap of the last test must not debounce the next.
        DebounceUtils::class.java.getDeclaredField("lastTime").apply { isAccessible = true }.setLong(null, -500L)
    }

    /** The app's toasts show a view of their own (ToastUtil): the text of the last one shown. */
    fun lastToast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Answers come on the main thread, which is the test's: run its looper until done, at most 30 s.
     * Named [what], the wait fails the test when it times out.
     */
    fun idleUntil(what: String? = null, done: () -> Boolean) {
        // Uses the wall clock, not Robolectric's, since waiting here lets background threads
        // finish their work.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idle() runs only the messages already due on the main looper, such as answers posted
            // from io threads.
            shadowOf(Looper.getMainLooper()).idle()
            // The pause gives the background threads time to post before the next check.
            Thread.sleep(10)
        }
        // Without a name, a timeout returns quietly and the caller must check done itself; with
        // what = "login", it throws IllegalStateException "no login within 30 s".
        check(what == null || done()) { "no $what within 30 s" }
    }

    /** A request as another client of the account would send it (the signed-in token when [signed]). */
    fun http(method: String, url: String, json: String? = null, signed: Boolean = false): String {
        // With no json the body is null, and OkHttp's Request.Builder rejects POST and PUT without
        // a body, so those methods need json.
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        // With signed, the token and uid headers come from login, so signIn must have run first.
        val request = Request.Builder().url(url).method(method, body)
            .apply { if (signed) header("token", login.token).header("uid", login.uid) }.build()
        // A new client sends the request synchronously on the calling thread; use closes the
        // response after its body is read as a string.
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }
}
