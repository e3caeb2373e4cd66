/*
 * Runs the app's sharing features end to end under Robolectric, with the app started against a
 * stub backend before each test and shut down after it. Each test builds a bare AppCompatActivity
 * as host, then either wraps a SharePresenter around a view that counts success and failure calls
 * or opens H5ShareBottomFragment over a work created on the server. It acts on views or feeds
 * activity results by hand, then polls with idleUntil until the asynchronous outcome shows. Checks
 * read results back through the app's own HTTP client, the stub server's stored objects, the
 * intents that were started and files in the public DCIM folder.
 */
package im.maka.wenzy.Presenter

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.base.template.bean.MyProjectModel
import com.common.net.ApiClient
import com.garlanex.core.constants.HostConfig
import com.google.zxing.BinaryBitmap
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.yuyh.library.imgsel.ui.ISListActivity
import im.maka.wenzy.R
import im.maka.wenzy.activity.PictureChooseActivity
import im.maka.wenzy.activity.QRCodeActivity
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.dialog.CrmService
import im.maka.wenzy.base.utils.secret.Md5Utils
import im.maka.wenzy.base.view.IShareBaseView
import im.maka.wenzy.bean.model.WorkResult
import im.maka.wenzy.dialog.FiveStarDialog
import im.maka.wenzy.fragment.H5ShareBottomFragment
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppSession
import testsupport.AppSession.lastToast
import testsupport.StubBackend.SERVED_IMAGE
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.time.Duration

/** Sharing, the share sheet, the QR screen, the cover picker and the rating dialog, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharingTest {
    /**
     * Set in setUp from AppSession.startApp; the cover test reads the uploaded object back through
     * it.
     */
    private lateinit var server: StubServer
    /**
     * A getter, so each use reads the application instance that exists once setUp has started the
     * app.
     */
    private val app get() = SampleApplication.getInstance()
    /**
     * Collects every message passed to onShareFail by presenters built with presenter(); nullable
     * because the view receives String?.
     */
    private val failures = mutableListOf<String?>()
    /**
     * Counts onShareSuccess calls, so a test can show that only the failure path ran.
     */
    private var successes = 0

    @Before
    fun setUp() {
        // Runs before every test, so each test starts from a fresh session and server.
        server = AppSession.startApp()
        // Granted on the shadow application, so the app's checks for these permissions pass
        // without a system request; the download, gallery and cover tests write to or read from
        // external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Ends the session started in setUp, even when a test fails.
     */
    @After
    fun tearDown() = AppSession.end()

    @Test
    fun aLinkShareToWeChatGoesToTheShareSdkAndEndsInTheFailurePath() {
        // The presenter reports to the counting view defined in presenter().
        val presenter = presenter(host())

        // Builds a web-link share aimed at WeChat from a url, description, title and thumbnail
        // url.
        presenter.shareWebLink(SharePresenter.TYPE_WECHAT, "https://viewer.app.example/k/W1", "描述", "标题", "https://img1.studio.example/a.png")
        // The error arrives asynchronously, so the test polls for it; idleUntil gives up after 30
        // seconds and the assertions then fail.
        idleUntil { failures.isNotEmpty() }

        // No WeChat here: the share SDK reports an error, which reaches the page's view.
        assertEquals(1, failures.size)
        // The share never reached the success callback as well as the failure one.
        assertEquals(0, successes)
    }

    @Test
    fun aMiniProgramShareLoadsTheWorksPageAndGoesOnToWeChat() {
        // Signs in and keeps the uid, which both the project and createWork need.
        val uid = AppSession.signIn("13700000043").uid
        // The project points at a work that really exists on the server, so loading its page can
        // succeed and the flow reaches the WeChat step.
        val project = MyProjectModel().apply { workId = createWork(uid); this.uid = uid; type = "maka"; title = "标题"; thumb = SERVED_IMAGE }

        // Goes through the permission-checking entry point; setUp has already granted storage, so
        // no request dialog stops it.
        presenter(host()).shareProjectWithPermission(SharePresenter.TYPE_APPLETS, project)
        // Waits for any toast at all; the assertion below then checks which one it was.
        idleUntil { ShadowToast.getLatestToast() != null }

        // The page loaded: no WeChat here, so the WeChat SDK refuses the mini-program message.
        assertEquals(app.getString(R.string.text_share_failed), lastToast())
    }

    @Test
    fun aDownloadedImageIsOfferedThroughTheSystemShareSheet() {
        val activity = host()
        val presenter = presenter(activity)
        // An image the stub backend serves, so the download gets real bytes.
        val url = SERVED_IMAGE

        // Downloads the image and shares it through the system sheet, with the subject given here.
        presenter.downloadAndShare(SharePresenter.TYPE_SYSTEM, "海报", url)
        // Peeks without consuming, so the next line can still take the started activity.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        // Takes the chooser that was started for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        // The chooser is started under SharePresenter.REQUEST_CODE, the code its result will come
        // back with.
        assertEquals(SharePresenter.REQUEST_CODE, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        // The real send intent is wrapped inside the chooser as EXTRA_INTENT.
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals("海报", send.getStringExtra(Intent.EXTRA_SUBJECT))
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content Uri from the app's FileProvider, not a file Uri.
        assertEquals("im.maka.wenzy.fileprovider", stream.authority)
        // Fetches the same url directly, to compare the bytes without going through the app.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
        // The stream is the copy put in the gallery.
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Lumo/" + stream.lastPathSegment)
        // Byte for byte, so the saved copy was neither re-encoded nor cut short.
        assertArrayEquals(served, copy.readBytes())
    }

    @Test
    fun theShareSheetTakesTheViewerUrlFromTheServerAndSavesAnEditedTitle() {
        val uid = AppSession.signIn("13700000041").uid
        val workId = createWork(uid)
        // Opens the sheet over a work given without a viewer url, so the url the QR screen gets
        // must come from the server.
        val (activity, sheet) = openSheet(uid, workId)

        // The QR option opens the QR screen on the viewer url of the work's detail.
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Position 4 is the QR option; openSheet waits until that holder has been laid out, so the
        // non-null assertion holds.
        rows.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // The QR screen starts asynchronously, after the work's detail has loaded.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val qr = shadowOf(activity).nextStartedActivity
        assertEquals(QRCodeActivity::class.java.name, qr.component!!.className)
        // The expected url ends in the work id, which is also how createWork took the id from the
        // url.
        assertEquals("https://viewer.app.example/k/$workId", qr.getStringExtra("url"))

        val title = sheet.requireView().findViewById<EditText>(R.id.et_title)
        title.setText("春季新品")
        // Calls the focus-loss listener directly with false instead of moving focus; that listener
        // is what sends the new title to the server.
        title.onFocusChangeListener.onFocusChange(title, false)
        // Polls the server's work detail until the save has landed.
        idleUntil { work(uid, workId).title == "春季新品" }

        assertEquals("春季新品", work(uid, workId).title)
    }

    @Test
    fun anIntroStillBeingEditedIsSavedWhenTheSheetCloses() {
        val uid = AppSession.signIn("13700000045").uid
        val workId = createWork(uid)
        val (_, sheet) = openSheet(uid, workId)

        // Sets the intro without leaving the field, so only closing the sheet can send it.
        sheet.requireView().findViewById<EditText>(R.id.et_content).setText("春季上新")
        // Closes the sheet; the state-loss variant avoids an exception if the host's state has
        // already been saved.
        sheet.dismissAllowingStateLoss()
        // The save happens asynchronously after the sheet closes, so the server is polled.
        idleUntil { work(uid, workId).description == "春季上新" }

        assertEquals("春季上新", work(uid, workId).description)
    }

    @Test
    fun theShareSheetsPageViewReachesTheAnalyticsSdk() {
        val uid = AppSession.signIn("13700000044").uid
        // A thread-safe list, since the SDK callback adds to it while idleUntil reads it.
        val events = CopyOnWriteArrayList<JSONObject>()
        // Keeps the properties of page_view events only, and returns true for every event.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { name, properties -> if (name == "page_view") events += properties; true }

        // Opening the sheet is all it takes; nothing in the sheet is clicked.
        openSheet(uid, createWork(uid))

        idleUntil { events.isNotEmpty() }
        // Only the first recorded page view is checked.
        assertEquals("share_page", events.first().getString("page_type"))
    }

    @Test
    fun aCoverPickedThroughThePickerIsUploadedAndSavedAsTheWorksImage() {
        val uid = AppSession.signIn("13700000042").uid
        val workId = createWork(uid)
        val (activity, sheet) = openSheet(uid, workId)
        // A real 40×30 blue PNG in the cache folder, so the upload has decodable bytes and a
        // stable absolute path.
        val photo = File(app.cacheDir, "cover.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // Clicking the cover starts the picture chooser for a result.
        sheet.requireView().findViewById<View>(R.id.cv_cover).performClick()
        val toChooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PictureChooseActivity::class.java.name, toChooser.intent.component!!.className)
        // The chooser is built from the very intent the sheet started, so it sees the same extras.
        val chooser = Robolectric.buildActivity(PictureChooseActivity::class.java, toChooser.intent).setup().get()
        // The chooser in turn starts the image list for a result.
        val toList = shadowOf(chooser).nextStartedActivityForResult
        val list = Robolectric.buildActivity(ISListActivity::class.java, toList.intent).setup().get()
        // The platform's picker answers with the photo.
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Results travel back inner to outer, each step passing on the result the previous
        // activity set: first the list, then the chooser, then the sheet's host.
        shadowOf(chooser).receiveResult(toList.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(activity).receiveResult(toChooser.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        // The upload and the save of the work run asynchronously after the result arrives.
        idleUntil { !work(uid, workId).firstImage.isNullOrEmpty() }

        // The object key joins the uid, the MD5 string of the photo's absolute path and the .png
        // extension, so it can be rebuilt here without asking the app.
        val key = "user/$uid/images/${Md5Utils.md5String(photo.absolutePath)}.png"
        // The saved first image is the image host followed by that key.
        assertEquals("https://img1.studio.example/$key", work(uid, workId).firstImage)
        // The object stored under that key in the named bucket has exactly the photo's bytes.
        assertArrayEquals(photo.readBytes(), server.`object`("shouzhang", key))
    }

    @Test
    fun theQrScreenDrawsACodeOfItsUrlAndSavesItToTheGallery() {
        val url = "https://viewer.app.example/k/W00000042"
        val gallery = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MAKA")
        // The url goes in under QRCodeActivity.URL_EXTRA, the key the screen reads.
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java,
            Intent(app, QRCodeActivity::class.java).putExtra(QRCodeActivity.URL_EXTRA, url)).setup().get()

        // loadQrCode suspends and may return null; runBlocking waits for it, and decoding the
        // bitmap back must give the url.
        assertEquals(url, decode(runBlocking { activity.loadQrCode() }!!))

        // Saving writes to the DCIM subfolder named in gallery.
        activity.findViewById<View>(R.id.btn_download).performClick()
        // Waits until exactly one file exists and it decodes as a bitmap; singleOrNull is null for
        // zero files or for more than one.
        idleUntil { gallery.listFiles()?.singleOrNull()?.let { BitmapFactory.decodeByteArray(it.readBytes(), 0, it.length().toInt()) } != null }
        val saved = gallery.listFiles()!!.single().readBytes()
        // The saved image, decoded back, holds the same url, so the gallery copy is a readable
        // code.
        assertEquals(url, decode(BitmapFactory.decodeByteArray(saved, 0, saved.size)))
    }

    @Test
    fun theRatingDialogShowsWhenTheCrmAllowsItAndReportsTheShowing() {
        val activity = host()
        // The CRM service is built from the app's ApiClient, so it talks to the same stub server.
        val crm = ApiClient.getInstance().create(CrmService::class.java)
        // Before the dialog is shown, the CRM still allows the popup.
        assertTrue(crm.getFeedbackGuide().blockingFirst().popup)

        FiveStarDialog.showFiveStarDialog(activity)
        // The dialog is added as a fragment under the tag FiveStarDialog.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("FiveStarDialog") != null }

        // The showing went to the CRM, which now holds the popup back for its interval.
        idleUntil { !crm.getFeedbackGuide().blockingFirst().popup }
        // Once the showing has been reported, the popup stays held back.
        assertFalse(crm.getFeedbackGuide().blockingFirst().popup)
    }

    /**
     * A plain AppCompatActivity taken through create, start and resume; setup() drives those
     * steps.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Success and failure land in the test's counters; the dialog calls do nothing here.
     */
    private fun presenter(activity: Activity) = SharePresenter(activity, object : IShareBaseView {
        override fun onShareSuccess() { successes++ }
        override fun onShareFail(message: String?) { failures += message }
        override fun hideDialog() {}
        override fun showDialog(cancelListener: DialogInterface.OnCancelListener?) {}
    }).apply { initShareLogin() }

    /** The share sheet over a work given without its viewer url, as a page hands it on. */
    private fun openSheet(uid: String, workId: String): Pair<AppCompatActivity, H5ShareBottomFragment> {
        // Each sheet gets its own new host activity.
        val activity = host()
        // An empty title and no viewer url, as a page hands the work on.
        val work = WorkResult().apply { this.workId = workId; this.uid = uid; title = "" }
        // The work is passed under the key "work" as a Parcelable.
        val sheet = H5ShareBottomFragment.newInstance(Bundle().apply { putParcelable("work", work) })
        sheet.show(activity.supportFragmentManager, "share")
        // Waits for row 4 to exist, because the QR test clicks exactly that row.
        idleUntil { sheet.view?.findViewById<RecyclerView>(R.id.rv_list)?.findViewHolderForAdapterPosition(4) != null }
        return activity to sheet
    }

    /**
     * Creates a work for the uid with content id T1 and keeps the last path segment of its viewer
     * url as the id; a viewer url ending in /k/W1 gives W1.
     */
    private fun createWork(uid: String): String =
        MakaApplicationLike.getHttpClient().createWork(HostConfig.getInstance().wwwUrl + "mk-fe-node/works-activity/v1",
            mapOf("uid" to uid, "contentId" to "T1")).blockingFirst().url.viewerUrl.substringAfterLast('/')

    /**
     * Reads the work's detail straight from the server and blocks the test thread until it
     * arrives.
     */
    private fun work(uid: String, workId: String): WorkResult =
        MakaApplicationLike.getHttpClient().getWork(HostConfig.getInstance().wwwUrl + "mk-fe-node/works-store/v7/detail/$uid/$workId")
            .blockingFirst()

    private fun decode(bitmap: Bitmap): String {
        // One Int per pixel, row by row; a 40×30 bitmap needs 1200.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ZXing builds its luminance from the ARGB pixels.
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // QRCodeReader throws when it finds no code, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /** Runs the main looper, with its clock, until done (results come on the main thread, which is the test's). */
    private fun idleUntil(done: () -> Boolean) {
        // A 30-second limit; the loop just ends there, and the assertion that follows reports the
        // failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Runs main-looper tasks and moves its clock on by 50 ms, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Gives background threads time to make progress between passes.
            Thread.sleep(10)
        }
    }
}
