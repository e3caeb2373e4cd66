/*
 * Checks the main screen and the web page container with a session signed in at the StubServer
 * through AppSession: the home page URL, rebuilding the pager, the VIP list, forced sign-outs and
 * the web page's say over the back key. The server starts before each test, and AppSession.end
 * signs out and undoes init after it. Some server state is prepared with plain OkHttp calls from
 * the test itself (buy, post, send), outside the app, so the app's own requests then find paid
 * orders or a deleted account. Waits use idleUntil with a label naming what is awaited.
 */
package im.maka.wenzy.activity

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.common.base.router.internal.RouterManager
import com.common.base.utils.ChannelUtils
import com.common.core.sharepref.SharePrefs
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.bean.LoginModel
import com.google.gson.JsonParser
import im.maka.wenzy.R
import im.maka.wenzy.fragment.WebViewFragment
import im.maka.wenzy.fragment.XiezuoFragment
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.AppSession
import testsupport.AppSession.idleUntil
import testsupport.AppSession.lastToast
import java.util.concurrent.TimeUnit

/** The main screen and the web page container, from the app's start, signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The application Robolectric created for this test.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repo get() = DefaultUserRepo.getInstance()
    private lateinit var server: StubServer

    @Before
    fun startTheApp() {
        server = AppSession.startApp()
    }

    @After
    fun signOutAndUndoInit() = AppSession.end()

    @Test
    fun aSignedInStartOpensTheMainScreenWhoseWebViewLoadsTheHomePageForTheUserAndChannel() {
        val login = AppSession.signIn("13700000801")
        // Marks the protocol as agreed so the splash skips the consent dialog.
        SharePrefs.putBoolean(app, "is_agree_protocol", true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Advances the main looper's clock by two seconds so the splash's delayed hand-off runs.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)

        // Built from the splash's own intent, so any extras it set reach MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var web: WebView? = null
        // Each step of the lookup may not exist yet (fragment, child fragment, binding), so every
        // link is null-safe and the whole condition is retried until a URL has been loaded.
        idleUntil("the home page") {
            web = main.supportFragmentManager.fragments.filterIsInstance<XiezuoFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<WebViewFragment>()?.firstOrNull()
                ?.getBinding2()?.webView
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }

        val url = shadowOf(web).lastLoadedUrl
        // The URL is passed as the failure message so a mismatch shows what was loaded.
        assertTrue(url, url.startsWith(HostConfig.getInstance().xuanbaoUrl + "mobile/home?"))
        // The home page's uid query parameter must be the signed-in user's uid.
        assertEquals(login.uid, Uri.parse(url).getQueryParameter("uid"))
        assertEquals(ChannelUtils.getChannelId(app), Uri.parse(url).getQueryParameter("channel"))
    }

    @Test
    fun aStartWithParamsBuildsThePagesAgainButSetsUpThePagesBridgeOnce() {
        AppSession.signIn("13700000805")
        // Only create() here: start and resume are called below by hand to act as a later start
        // with the same intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("params", "tab=2")).create()
        val pager = controller.get().findViewById<ViewPager>(R.id.fl_container)
        idleUntil("the first build") { pager.adapter != null }
        // The first adapter instance is kept to compare identities after the second start.
        val first = pager.adapter

        // Each start with params builds the pages again.
        controller.start().resume()
        // Identity comparison: a new adapter object shows the pages were built again.
        idleUntil("the second build") { pager.adapter !== first }

        val agent = controller.get().findViewById<WebView>(R.id.wb).settings.userAgentString
        // Splitting on the marker gives one more part than its occurrences; an agent holding it
        // twice splits into three parts and fails this check, so the marker must appear exactly
        // once after both builds.
        assertEquals(1, agent.split("MAKA_Android/").size - 1)
    }

    @Test
    fun theMainScreenFetchesTheUsersVips() {
        // Gives this user a paid VIP order before the main screen opens.
        buy(AppSession.signIn("13700000802"), 187, 18701)

        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The alias list must be exactly ["super"], with nothing else.
        idleUntil("the VIP list") { repo.getUserVips().map { it.alias } == listOf("super") }
    }

    @Test
    fun aTokenTheServerNoLongerKnowsSignsTheUserOut() {
        val login = AppSession.signIn("13700000803")
        // Deleting the account ends its sessions: the token status answers 40116.
        send(Request.Builder().url(HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/${login.uid}")
            .header("token", login.token).delete())

        Robolectric.buildActivity(MainActivity::class.java).setup()

        idleUntil("the logout") { !repo.isLogin() }
        // The app's toasts show their text in their own view.
        idleUntil("the toast") { lastToast() == "登录失效，请重新登录" }
    }

    @Test
    fun aVipSignedInOnTwoNewerDevicesIsToldSoAndSignedOutToTheLoginScreen() {
        val phone = "13700000804"
        buy(AppSession.signIn(phone), 187, 18701)
        // Two later sign-ins elsewhere push this one past the VIP's two devices: 40117.
        repeat(2) { AppSession.signInElsewhere(phone) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        var dialog: AlertDialog? = null
        idleUntil("the dialog") {
            // The update dialog may show beside it.
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()
            dialog?.isShowing == true
        }
        assertEquals("登录状态已失效！会员账号最多同时登录2台设备~", dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Clears earlier starts so the checks below see only what the dialog's button starts.
        shadowOf(app).clearNextStartedActivities()
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // peekNextStartedActivity leaves the entry in place, so the next line can still take it.
        idleUntil("the login screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(repo.isLogin())
        assertTrue(main.isFinishing)
    }

    @Test
    fun aPageOpenedByRouteLoadsItsUrlAndBackClosesItOnlyWhenThePageAgrees() {
        val page = "https://www.writer.example/mobile/help"
        // Opens the page through the router path, the same way routes inside the app are followed.
        RouterManager.getInstance().buildOptionsForPath("/activity/webViewActivity").withString("url", page).navigate()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
            .getBinding2()!!.webView)
        assertEquals(page, web.lastLoadedUrl)

        // Back first asks the page through window.onJsBridgeBack() and waits for its answer.
        activity.onBackPressed()
        assertEquals("window.onJsBridgeBack()", web.lastEvaluatedJavascript)
        // An answer of "false" keeps the activity open.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // An answer of "null" lets the activity finish.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertTrue(activity.isFinishing)
    }

    /** Orders a VIP package and pays it as the billing system's callback would. */
    private fun buy(login: LoginModel, vipId: Int, packageId: Int) {
        // The order's response JSON carries the id at data.order_id.
        val order = post(HostConfig.getInstance().getApiv5Url() +
            "api/v1/users/${login.uid}/orders/customer_vips/$vipId?customer_vip_package_id=$packageId", "{}", login.token)
        // markPaid marks the order paid on the server, as the billing callback would.
        server.markPaid(JsonParser.parseString(order).asJsonObject["data"].asJsonObject["order_id"].asString)
    }

    /**
     * The token defaults to an empty string, and the header is always sent.
     */
    private fun post(url: String, json: String, token: String = ""): String =
        send(Request.Builder().url(url).header("token", token).post(RequestBody.create(MediaType.parse("application/json"), json)))

    /**
     * Runs synchronously on the test's thread; use() closes the response once the body has been
     * read into a string.
     */
    private fun send(request: Request.Builder): String =
        OkHttpClient().newCall(request.build()).execute().use { it.body()!!.string() }

}
