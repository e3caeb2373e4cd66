/*
 * Checks the JsInterface that WebViewActivity's web view exposes as androidApi, by sending it the
 * JSON messages a page would send. setUp signs a user in, opens the page, idles the main looper so
 * the WebViewFragment is attached, and takes the bridge object from the shadow web view. invoke
 * builds each message from a type, an optional callback name and optional raw params JSON.
 * onPageThread delivers it from a separate thread and then idles the main looper, so anything the
 * bridge posts back has run before the assertions. Answers to the page are read as the last
 * evaluated JavaScript; side effects are read from started intents, toasts, files, the shadow
 * vibrator, the app's log database and the records the stub server kept.
 */
package im.maka.wenzy.base.webview

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.util.Base64
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.common.base.log.AppDatabase
import com.common.base.utils.AppInfoUtils
import com.garlanex.core.RxBus
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.maka.wenzy.R
import im.maka.wenzy.activity.LoginActivity
import im.maka.wenzy.activity.MainActivity
import im.maka.wenzy.activity.SettingActivity
import im.maka.wenzy.activity.WebViewActivity
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.fragment.WebViewFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppSession
import testsupport.AppSession.lastToast
import testsupport.StubBackend.SERVED_IMAGE
import java.io.File
import java.time.Duration

/** window.androidApi as a page in the app's web view (WebViewActivity) calls it, signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JsBridgeTest {
    private val app get() = SampleApplication.getInstance()
    /**
     * The controller is kept so a test can pause and resume the page.
     */
    private lateinit var pageController: ActivityController<WebViewActivity>
    private lateinit var page: WebViewActivity
    private lateinit var webView: WebView
    /**
     * The object the page's messages reach; every test calls it through onPageThread.
     */
    private lateinit var bridge: JsInterface

    @Before
    fun setUp() {
        // Starts the app signed in as that number; AppSession.login then holds its uid and token.
        AppSession.start("13700000901")
        // Opens the page's mobile home under the host from HostConfig.
        pageController = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", HostConfig.getInstance().xuanbaoUrl + "mobile/home")).setup()
        page = pageController.get()
        // Lets the fragment transaction commit, so the fragment and its web view exist.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless the activity holds exactly one fragment.
        webView = (page.supportFragmentManager.fragments.single() as WebViewFragment).getBinding2()!!.webView
        // Robolectric's shadow web view records each object added by name as a JavaScript
        // interface, so the bridge can be called directly.
        bridge = shadowOf(webView).getJavascriptInterface("androidApi") as JsInterface
    }

    @After
    fun tearDown() {
        AppSession.end()
    }

    @Test
    fun theUserInfoAndTheHeaderAreTheSignedInUsers() {
        // Asks for the user info and names onUser as the callback the answer is sent to.
        invoke("MKUserInfo", "onUser")

        // The answer is a call to window.onUser with the token and the uid of the signed-in user.
        assertEquals("""window.onUser({"token":"${AppSession.login.token}","uid":"${AppSession.login.uid}"})""", lastJs())
        // The header getter is read on the page thread, as a page would read it, and parsed as
        // JSON.
        val header = JsonParser.parseString(onPageThread { bridge.header }).asJsonObject
        assertEquals(listOf(AppSession.login.uid, AppSession.login.token), listOf(header["uid"].asString, header["token"].asString))
    }

    @Test
    fun logOutSignsTheUserOutToTheLoginScreenAndAnswersThePage() {
        // MakaApplicationLike subscribes to the logout on a worker thread at start.
        AppSession.idleUntil { RxBus.getInstance().hasObservers() }

        // Asks for a logout and names onLogout as the callback.
        invoke("MKLogOut", "onLogout")
        // Waits until the user is signed out and an activity has been started from the application
        // context.
        AppSession.idleUntil { !DefaultUserRepo.getInstance().isLogin() && shadowOf(app).peekNextStartedActivity() != null }

        // The page is answered with an argument-free call to onLogout.
        assertEquals("window.onLogout()", lastJs())
        assertFalse(DefaultUserRepo.getInstance().isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The web page's activity is finished as part of the logout.
        assertTrue(page.isFinishing)
    }

    @Test
    fun theRouterOpensTheSettingsTheVipPageAndWebPages() {
        // A route to the settings screen.
        invoke("MKRouter", params = """{"url":"makacommand://home/mine/setting"}""")
        // nextStartedActivity consumes the intent, so each check below sees the next start.
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The VIP route carries a parent_page_type query that must be passed on.
        invoke("MKRouter", params = """{"url":"makacommand://home/vip/vipPage?parent_page_type=home"}""")
        val vip = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, vip.component?.className)
        // The VIP page url adds the user's uid and two full-screen flags, copies parent_page_type
        // from the route and leaves ref_page_id and page_inst_id empty.
        assertEquals(HostConfig.getInstance().xuanbaoUrl + "mobile/vip?appid=gov&uid=${AppSession.login.uid}&is_full_screen=1" +
            "&isStatusBarFull=1&parent_page_type=home&ref_page_id=&page_inst_id=", vip.getStringExtra("url"))

        // A plain https url is opened in WebViewActivity unchanged, query included.
        invoke("MKRouter", params = """{"url":"https://www.app.example/help?q=1"}""")
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://www.app.example/help?q=1", web.getStringExtra("url"))

        // The home tab route without a tab index opens the main screen as it is.
        invoke("MKRouter", params = """{"url":"makacommand://home/Tab"}""")
        // The home tab route starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun pageCloseClosesThePage() {
        // Closing is checked through isFinishing, since finish() only marks the activity here.
        invoke("MKPageClose")

        assertTrue(page.isFinishing)
    }

    @Test
    fun aToastShowsTheText() {
        // The message is shown as a toast as it stands.
        invoke("MKToast", params = """{"message":"已复制"}""")

        assertEquals("已复制", lastToast())
    }

    @Test
    fun typeCheckAnswersFromTheBridgeAndSchemeLists() {
        // check_type asks about a bridge type; MKShare is handled, so enable is "1".
        invoke("MKTypeCheck", "onCheck", """{"check_type":"MKShare"}""")
        assertEquals("""window.onCheck({"enable":"1"})""", lastJs())
        invoke("MKTypeCheck", "onCheck", """{"check_type":"MKPay"}""")
        // MKPay is not in the list, so the answer is "0"; enable is sent as a string, not a
        // number.
        assertEquals("""window.onCheck({"enable":"0"})""", lastJs())
        // check_scheme asks about a url scheme instead; makacommand is known.
        invoke("MKTypeCheck", "onCheck", """{"check_scheme":"makacommand"}""")
        assertEquals("""window.onCheck({"enable":"1"})""", lastJs())
    }

    @Test
    fun saveImageAndFileDownloadSaveTheFilesToTheGalleryAndDownloads() {
        // Storage permissions are granted up front, so saving does not stop at a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The served image's bytes, to compare with the saved copy.
        val served = OkHttpClient().newCall(Request.Builder().url(SERVED_IMAGE).build()).execute().use { it.body()!!.bytes() }
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

        // urls is an array; a single url here gives a single file.
        invoke("MKSaveImage", params = """{"urls":["$SERVED_IMAGE"]}""")
        // Saving is asynchronous and ends in a toast, so the test waits for any toast.
        AppSession.idleUntil { lastToast() != null }

        assertEquals("保存成功", lastToast())
        // Exactly one file is in the gallery subfolder, holding the served bytes.
        assertArrayEquals(served, File(dcim, "Lumo").listFiles()!!.single().readBytes())

        val pdf = "%PDF-1.4 report".toByteArray()
        // A data url with base64 that has no line breaks; the pdf type sends it to Downloads.
        invoke("MkFileDownload", params = """{"fileData":"data:application/pdf;base64,${Base64.encodeToString(pdf, Base64.NO_WRAP)}","filename":"report.pdf"}""")

        // The folder is listed right after invoke with no polling, so the write is expected to be
        // done by the time onPageThread has idled the looper.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!
        // The saved name ends in the given file name after an added prefix and underscore.
        assertArrayEquals(pdf, downloads.single { it.name.endsWith("_report.pdf") }.readBytes())
        // An image data url goes to the gallery folder instead of Downloads, again under a
        // prefixed name.
        invoke("MkFileDownload", params = """{"fileData":"data:image/png;base64,${Base64.encodeToString(served, Base64.NO_WRAP)}","filename":"qr.png"}""")
        assertArrayEquals(served, File(dcim, "MAKA").listFiles()!!.single { it.name.endsWith("_qr.png") }.readBytes())
    }

    @Test
    fun aTextSharedAsAFileIsSavedInTheAppsGalleryFolderAndOfferedToTheShareSheet() {
        // Sharing a file writes to public storage, so write access is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The page writes its line breaks as the two characters \n.
        invoke("MKShare", params = """{"type":"file","content":"第一行\\n第二行","format":"txt","fileName":"notes.txt"}""")

        // The chooser starts straight away; no wait is needed.
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The stream Uri sits inside the send intent that the chooser wraps.
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The text is saved in the gallery subfolder under the given file name.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Acme/notes.txt")
        // Each escaped \n becomes a real line break, and a line break also follows the last line:
        // the text 第一行\n第二行 is saved as two lines, each ending in a newline.
        assertEquals("第一行\n第二行\n", saved.readText())
        // Read through the content resolver, the shared Uri gives the same text as the saved file.
        assertEquals("第一行\n第二行\n", app.contentResolver.openInputStream(stream)!!.use { it.reader().readText() })
    }

    @Test
    fun aLinkSharedThroughTheSystemSheetCarriesTheLinkAndAnswersThePageWhenTheUserComesBack() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // A link share through the system sheet, with onShared named as the callback.
        invoke("MKShare", "onShared", """{"type":"link","shareType":"system","url":"https://viewer.app.example/k/W1","title":"标题","thumb":"$SERVED_IMAGE"}""")
        // The chooser is started asynchronously, after the thumbnail has been handled.
        AppSession.idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The link travels as EXTRA_TEXT of the wrapped send intent.
        assertEquals("https://viewer.app.example/k/W1", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // The page is not answered while the sheet is still up.
        assertNull(lastJs())

        // Pausing and then resuming stands for the user leaving for the sheet and coming back,
        // which triggers the answer.
        pageController.pause().resume()
        // Moves the main looper's clock 500 ms on, so a delayed answer comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // NotificationChecker asks the platform's hidden notification service, which Robolectric doesn't answer for.
        assertTrue(lastJs(), lastJs()!!.matches(Regex("""window\.onShared\(\{"enable":"[01]"\}\)""")))
    }

    @Test
    fun theAlbumIsAuthorisedOnRequestNotificationSettingsOpenAndAPickedPhotoIsSentBack() {
        // Storage is not granted in this test, so the album shows as unauthorized.
        invoke("MKAlbumAuthStatus", "onStatus")
        assertEquals("""window.onStatus({"authorized":"0"})""", lastJs())

        // Asking for authorization first shows a dialog; the positive button goes on with the
        // request.
        invoke("MKAlbumAuthSetting", "onAuth")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the button click posted, so the permission request gets started.
        shadowOf(Looper.getMainLooper()).idle()
        // A cancelled request answers with no permissions and no results: a refusal.
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Runs the answer posted back after the refusal.
        shadowOf(Looper.getMainLooper()).idle()
        // The cancelled request is reported as not authorized.
        assertEquals("""window.onAuth({"authorized":"0"})""", lastJs())

        // A second round, this time answered with a grant.
        invoke("MKAlbumAuthSetting", "onAuth")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the last permission request, including its code and the permissions
        // asked.
        val asked = shadowOf(page).lastRequestedPermission
        // Only write access to storage is asked for.
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
        // Granted before the result arrives, so later checks of the permission agree with it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Delivers the answer through the activity's own callback with the recorded request code,
        // the path the platform would take.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        // A granted answer is reported as authorized.
        assertEquals("""window.onAuth({"authorized":"1"})""", lastJs())

        invoke("MKUserWakeOpenNotiPermission")
        // The notification settings screen starts at once.
        val settings = shadowOf(page).nextStartedActivity
        // It opens the app's notification settings for this package.
        assertEquals(listOf(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.packageName),
            listOf(settings.action, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE)))

        // A real image file, whose path the page sends as the asset id.
        val photo = File(app.cacheDir, "photo.png").apply {
            writeBytes(OkHttpClient().newCall(Request.Builder().url(SERVED_IMAGE).build()).execute().use { it.body()!!.bytes() })
        }
        // The asset id is the file's path.
        invoke("MKPhotoSelected", "onPhoto", """{"assetId":"${photo.path}"}""")
        // The file's bytes come back unchanged as base64 with no line breaks, in a data url
        // labelled image/jpeg even though the file is named .png.
        assertEquals("""window.onPhoto({"originData":"data:image/jpeg;base64,${Base64.encodeToString(photo.readBytes(), Base64.NO_WRAP)}"})""", lastJs())
    }

    @Test
    fun vibrateKefuFeaturesAndLogsReachTheirServices() {
        // The time param is read as a number of milliseconds.
        invoke("MKVibrate", params = """{"time":200}""")
        // The shadow vibrator recorded exactly 200 ms.
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)

        // No WeChat here: the customer-service chat can't open.
        invoke("MkOpenAppKefu")
        // The toast is the app's own not-installed message.
        assertEquals(app.getString(R.string.text_no_install_we_chat), lastToast())

        invoke("MKFeatureSupportList", "onFeatures")
        // The feature list is answered as a JSON array of names.
        assertEquals("""window.onFeatures(["h5_preview_first"])""", lastJs())

        // A log message: event is the event type, and param holds the fields sent with it.
        invoke("MKLog", params = """{"event":"click","param":{"object_type":"bridge_button","object_id":"b1"}}""")
        // Logs are uploaded asynchronously, so the test polls the events the server received.
        AppSession.idleUntil { logged("bridge_button") != null }
        // event_type comes from the event and object_id from the param.
        assertEquals(listOf("click", "b1"), logged("bridge_button")!!.let { listOf(it["event_type"].asString, it["object_id"].asString) })
    }

    @Test
    fun aMalformedMessageIsDroppedAndTheNextOneAnswered() {
        // Truncated JSON, sent straight to APP_INVOKE and not through invoke.
        onPageThread { bridge.APP_INVOKE("{\"type\":\"MKUserInfo\",") }
        // params given as an array where the toast expects an object.
        invoke("MKToast", params = "[]")
        // Neither message produced an answer to the page or a toast.
        assertNull(lastJs())
        assertNull(ShadowToast.getLatestToast())

        // A well-formed message after them is still answered, so the bridge kept working.
        invoke("MKAppVersion", "onVersion")
        assertEquals("""window.onVersion({"version":"${AppInfoUtils.getVersionName(app)}"})""", lastJs())
    }

    @Test
    fun payReachesThePresenterAndTheOrderStaysUnpaidWithNoWeChat() {
        // The uid of the user signed in by setUp.
        val uid = AppSession.login.uid
        // Creates a VIP order on the server with a signed request and keeps its order_id.
        val order = JsonParser.parseString(AppSession.http("POST", "https://apiv5.app.example/api/v1/users/$uid/orders/customer_vips/186",
            """{"customer_vip_package_id":"18602"}""", signed = true)).asJsonObject["data"].asJsonObject["order_id"].asString

        // The pay call is made directly on the bridge, on the page thread.
        onPageThread { bridge.pay("wechat", order, "", "0") }
        // The prepay handoff is asynchronous; the test waits until it appears in the app's log
        // database.
        AppSession.idleUntil { sentToWeChat() != null }

        // The stand-in's prepay for the order went to the WeChat SDK; with no WeChat app nothing pays it.
        assertTrue(sentToWeChat()!!.startsWith("wx$order"))
        // The order's status on the server is still 0.
        assertEquals(0, AppSession.server.order(order)["status"].asInt)
        // No VIP has been added to the user.
        assertTrue(DefaultUserRepo.getInstance().getUserVips().isNullOrEmpty())
        // The page gets no answer when the payment stays unfinished.
        assertNull(lastJs())
    }

    @Test
    fun aBalancePayShortOfThePriceIsAnsweredThroughThePagesMessageHandler() {
        // The page has loaded (messages to a page still loading wait for it).
        shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)

        // A balance payment for an amount the account does not cover.
        onPageThread { bridge.pay("balance", "20260101000000000001", "198", "0") }
        // The answer is sent asynchronously after the server refuses.
        AppSession.idleUntil { lastJs() != null }

        // The stand-in credits no balance.
        assertEquals("""window._onNativeMessage&&window._onNativeMessage('pay_result',{"code":1,"message":"余额不足"})""", lastJs())
    }

    /**
     * Builds the message by joining strings; params go in as raw JSON text, so invoke("MKToast",
     * params = """{"message":"x"}""") sends {"type":"MKToast","params":{"message":"x"}}. The text
     * is not checked, which lets a test send ill-formed params on purpose.
     */
    private fun invoke(type: String, callback: String? = null, params: String? = null) {
        val json = """{"type":"$type"""" + (callback?.let { ""","jsCbFnName":"$it"""" } ?: "") +
            (params?.let { ""","params":$it""" } ?: "") + "}"
        // Delivered the way a page's call arrives, off the main thread.
        onPageThread { bridge.APP_INVOKE(json) }
    }

    /** A page's calls come on the web view's bridge thread, not the main one. */
    private fun <T> onPageThread(call: () -> T): T {
        // Holds the call's value or its exception until the test thread can read it.
        var result: Result<T>? = null
        // runCatching keeps an exception from dying with the worker thread; join waits until the
        // call has finished.
        Thread { result = runCatching(call) }.apply { start(); join() }
        // Runs what the bridge posted to the main thread, so its effects are visible when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the value, or rethrows the call's exception on the test thread.
        return result!!.getOrThrow()
    }

    /** The page event the stand-in's events endpoint received with this object type. */
    private fun logged(objectType: String): JsonObject? = AppSession.server.events().flatMap { it.asJsonObject["events"].asJsonArray }
        .map { it.asJsonObject }.firstOrNull { it["object_type"]?.asString == objectType }

    /** The prepay id the app last handed to the WeChat SDK, from its log database. */
    private fun sentToWeChat(): String? = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT extra FROM MlsLog WHERE action = ? ORDER BY rowId DESC LIMIT 1", arrayOf("weixin_pay"))
        .use { if (it.moveToFirst()) JsonParser.parseString(it.getString(0)).asJsonObject["prepayId"].asString else null }

    /**
     * Null while the page has been answered with nothing, since each test gets a new web view.
     */
    private fun lastJs(): String? = shadowOf(webView).lastEvaluatedJavascript
}
