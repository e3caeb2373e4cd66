/*
 * Builds the app's Retrofit stack by hand over the stub backend and checks how answers travel
 * through it. HttpTransformerV5 unwraps a success into its data and turns a failure code into
 * ApiException. ResponseCodeInterceptor posts an ApiErrorHolder on RxBus for some HTTP codes only.
 * The shared Gson reads a field of the wrong JSON kind as its default, and AppCookieJar keeps
 * cookies that carry an expiry. setUp initialises the static helpers before building the client,
 * because the cache path and cookie jar read them. The await extension pumps the main looper,
 * because results are delivered there.
 */
package im.maka.wenzy.base.utils.http

import android.app.Application
import android.os.Looper
import cache.interceptor.CacheInterceptor
import com.blankj.utilcode.util.Utils
import com.common.base.TeamVipDaoImpl
import com.common.base.net.AppCookieJar
import com.common.core.gson.GsonProvider
import com.common.net.ApiClient
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.constants.HostConfig
import im.maka.wenzy.base.utils.CacheManager
import im.maka.wenzy.base.utils.http.exception.ApiException
import im.maka.wenzy.base.utils.http.interceptor.ResponseCodeInterceptor
import im.maka.wenzy.base.utils.http.transformer.HttpTransformerV5
import im.maka.wenzy.base.utils.rx.RxBus
import im.maka.wenzy.bean.model.CertifyCheckResult
import im.maka.wenzy.bean.model.baseModel.BaseDataModelV5
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.observers.TestObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url
import testsupport.AppSession
import testsupport.StubBackend
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * MakaApi and NetworkModule are not in the build yet (they need MakaApplicationLike, the template
 * beans and the share SDK), so the client is built as NetworkModule.createOkHttpClient and
 * provideApiService build it, with the interceptors of it that compile, and [Api] declares the
 * MakaApi endpoints used here in the form their callers call them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {
    interface Api {
        @GET("https://apiv5.app.example/users/{uid}/org_certify_check")
        fun checkCertify(@Path("uid") uid: String): Observable<BaseDataModelV5<CertifyCheckResult>>

        @GET
        fun getRaw(@Url url: String): Observable<BaseDataModelV5<Any>>

        @DELETE
        fun deleteUrl(@Url url: String): Observable<Any>
    }

    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication()
        AppNetworkHelper.setApplicationContext(app)
        // What utilcode's own provider does at start-up (library manifests are not merged here).
        Utils.init(app)
        TeamVipDaoImpl.setApplicationContext(app)
        ApiClient.init(AppNetworkHelper.createHttpClient())
        // CacheInterceptor is added both as a network interceptor and as an application
        // interceptor. It therefore sees answers from the network and from the disk cache alike.
        // 20L * 1024 * 1024 makes the cache 20,971,520 bytes.
        val client = OkHttpClient.Builder()
            .addInterceptor(ResponseCodeInterceptor())
            .addNetworkInterceptor(CacheInterceptor())
            .addInterceptor(CacheInterceptor())
            .cache(Cache(File(CacheManager.getInstance().getCacheFilePath("store")), 20L * 1024 * 1024))
            .cookieJar(AppCookieJar(app))
            .build()
        // Uses the app's shared Gson instance, so the field-default behaviour checked below
        // applies to these calls too.
        api = Retrofit.Builder().client(client).baseUrl(HostConfig.getInstance().getApiv5Url())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance().gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(Api::class.java)
    }

    @Test
    fun anAnswerComesBackOverTlsThroughTheTransformer() {
        val uid = AppSession.signInElsewhere("13700000011")

        val result = api.checkCertify(uid).compose(HttpTransformerV5()).await()

        // assertValue compares with equals, so the unwrapped data must equal a CertifyCheckResult
        // built from "0".
        result.assertValue(CertifyCheckResult("0"))
    }

    @Test
    fun aFailureCodeInTheAnswerBecomesApiException() {
        val uid = AppSession.signInElsewhere("13700000012")

        val result = api.getRaw(HostConfig.getInstance().getApiv5Url() + "users/$uid/tokens/not-a-token/status")
            .compose(HttpTransformerV5()).await()

        // The predicate checks both the exception type and the result code carried by the answer;
        // any other error fails it.
        result.assertError { it is ApiException && it.resultCode == 40116 }
    }

    @Test
    fun theHandledHttpCodesPostAnApiErrorHolderAndOthersDoNot() {
        val uid = AppSession.signInElsewhere("13700000013")
        // Synchronised because the event can be posted from OkHttp's thread while the test thread
        // reads the list. The trampoline scheduler runs the consumer on the posting thread.
        val events = Collections.synchronizedList(mutableListOf<ApiErrorHolder>())
        val subscription = RxBus.getInstance()
            .subscribeWithScheduler(ApiErrorHolder::class.java, Consumer { events.add(it) }, Schedulers.trampoline())

        // A delete without the user's token is refused with 401; an unknown path answers 404.
        val refused = api.deleteUrl(HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/$uid").await()
        val missing = api.deleteUrl(HostConfig.getInstance().wwwUrl + "no-such-path").await()
        // Disposed before the assertions, so no later post can change the count.
        subscription.dispose()

        refused.assertError { it is HttpException && it.code() == 401 }
        missing.assertError { it is HttpException && it.code() == 404 }
        // Exactly one event: the 401 posts one and the 404 posts none.
        assertEquals(1, events.size)
        assertEquals(106, events[0].apiException.resultCode)
    }

    @Test
    fun aValueOfAnotherKindReadsAsTheFieldsDefaultAndTheRestOfTheAnswerStillParses() {
        // The JSON gives code an object and message a boolean; only success has the expected kind.
        val answer = GsonProvider.getInstance().gson
            .fromJson("""{"code":{"n":1},"message":true,"success":1}""", BaseDataModelV5::class.java)

        // The mistyped fields fall back to 0 and the empty string instead of failing the whole
        // parse, and success still reads 1.
        assertEquals(0, answer.code)
        assertEquals("", answer.message)
        assertEquals(1, answer.success)
    }

    @Test
    fun aCookieWithAnExpiryIsSentAfterARestartAndASessionCookieIsNot() {
        val app = RuntimeEnvironment.getApplication()
        val url = HttpUrl.get(HostConfig.getInstance().getApiv5Url())
        // Max-Age makes the first cookie persistent. The second has no expiry, so OkHttp treats it
        // as a session cookie with persistent() false.
        AppCookieJar(app).saveFromResponse(url, listOf(Cookie.parse(url, "kept=1; Max-Age=3600")!!, Cookie.parse(url, "session=2")!!))

        // A new jar reads what the last one stored, as the next start of the app does.
        assertEquals(listOf("kept"), AppCookieJar(app).loadForRequest(url).map { it.name() })
    }

    /** The transformer delivers on the main thread, which is the test's: run its looper while waiting. */
    private fun <T> Observable<T>.await(): TestObserver<T> {
        val observer = test()
        val deadline = System.currentTimeMillis() + 30_000
        // Polls in 10 ms slices and idles the main looper between them so queued deliveries run.
        // After 30 seconds it returns the observer unterminated, and the assertion that follows
        // fails.
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return observer
    }
}
