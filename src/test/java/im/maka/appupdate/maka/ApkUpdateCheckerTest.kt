/*
 * Drives the app from its splash screen into the main screen, which fetches the update file from
 * the stub server and shows the update dialog when the file's version code is newer than the
 * app's. Every test reaches the dialog through openMainScreen. Tests that edit the served data
 * first call serveCopy, which replaces the shared server with one over a temp copy, and undoInit
 * puts the shared server back after each test. A download is judged by the bytes saved in the
 * cache dir and by the install intent the activity starts.
 */
package im.maka.appupdate.maka

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.common.core.sharepref.SharePrefs
import im.maka.apkupdate.UpdateConfig
import im.maka.apkupdate.okhttp.OkHttpApkDownloader
import im.maka.wenzy.activity.MainActivity
import im.maka.wenzy.activity.SplashActivity
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppSession
import testsupport.AppSession.idleUntil
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/** The update check, from the app's start against the stand-in's online update file (version 2; the app is 1). */
@RunWith(RobolectricTestRunner::class)
class ApkUpdateCheckerTest {
    /**
     * Folder, relative to the stub data root, that holds the update file and the release package;
     * tests resolve it against both the committed data and the copy.
     */
    private val updateDir = "static/res.vendor.example/app_common/android_update"
    /**
     * The replacement server from serveCopy; it stays null in tests that use the shared server.
     */
    private var copy: StubServer? = null

    @After
    fun undoInit() {
        // Runs after every test, including one whose assertion failed, so the next test starts
        // from a fresh session.
        AppSession.end()
        // A later test gets the stand-in on the committed data again.
        copy?.let { it.stop(); System.getProperties().remove("stub.backend.server") }
    }

    /** Signed in, the splash as the launcher opens it, then the main screen it starts, which checks for an update. */
    private fun openMainScreen(): FragmentActivity {
        AppSession.startApp()
        AppSession.signIn("13700000071")
        val app = RuntimeEnvironment.getApplication()
        // Written before the splash is built, so the splash already sees the agreement accepted
        // when it decides which screen comes next.
        SharePrefs.putBoolean(app, "is_agree_protocol", true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Moves the main looper's clock forward two seconds so the splash's delayed start of the
        // next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // Robolectric records the started activity instead of launching it, so the test builds
        // MainActivity from this same intent and keeps the splash's extras.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // setup runs create, start and resume, and the update check begins during them.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Serves a temp copy of the stand-in's data in place of the running stand-in, so that a test may change it. */
    private fun serveCopy(): Path {
        val data = Files.createTempDirectory("stub-data")
        // The copy always comes from the committed data, so every test that changes it starts from
        // the same files.
        File("stubs/server/data").copyRecursively(data.toFile())
        // The shared server sits in a system property as an untyped object, so it is stopped
        // through reflection, and it must be stopped before the copy binds ports 443 and 80.
        System.getProperties()["stub.backend.server"]?.let { it.javaClass.getMethod("stop").invoke(it) }
        copy = StubServer(data).apply {
            // The keystore path and password come from system properties; a missing password makes
            // toCharArray throw a NullPointerException.
            startHttps(443, Paths.get(System.getProperty("stub.tls.keystore")), System.getProperty("stub.tls.password").toCharArray())
            startHttp(80)
        }
        // Stored under the same property so that undoInit and anything else reading the property
        // find the copy.
        System.getProperties()["stub.backend.server"] = copy
        return data
    }


    /**
     * Null until the main screen adds the dialog under this tag, and null again once the dialog is
     * dismissed.
     */
    private fun FragmentActivity.updateDialog() = supportFragmentManager.findFragmentByTag("ApkUpdateDialog") as ApkUpdateDialogFragment?

    @Test
    fun aNewerVersionShowsTheDialogAndItsDownloadIsCheckedAndInstalled() {
        val activity = openMainScreen()
        // The fragment's view exists only after it is shown, so the wait checks the view and not
        // just the fragment.
        idleUntil("the update dialog") { activity.updateDialog()?.view != null }
        val dialog = activity.updateDialog()!!.requireView()
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("立即更新", dialog.findViewById<TextView>(R.id.btn_update).text.toString())

        dialog.findViewById<View>(R.id.btn_update).performClick()
        // Peeks so the intent stays queued for nextStartedActivity below.
        idleUntil("the install intent") { shadowOf(activity).peekNextStartedActivity() != null }
        // The downloader saves to this fixed name in the activity's cache dir.
        val apk = File(activity.cacheDir, "target.apk")
        // The stand-in's release package has an MD5 that starts with zeros.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data", updateDir, "app-release.apk")), apk.readBytes())
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install goes through the app's FileProvider authority, so its data is a content uri
        // for the cached file.
        assertEquals(FileProvider.getUriForFile(activity, "im.maka.wenzy.fileprovider", apk), install.data)
    }

    @Test
    fun aDownloadThatDoesNotMatchThePublishedMd5IsNotInstalled() {
        // Served from a copy because the package is overwritten below.
        val data = serveCopy()
        val activity = openMainScreen()
        idleUntil("the update dialog") { activity.updateDialog()?.view != null }
        // The package changes after the update file named its MD5.
        Files.write(data.resolve("$updateDir/app-release.apk"), "tampered".toByteArray())
        // The click comes only now, so the download fetches the altered bytes while the update
        // file still names the earlier MD5.
        activity.updateDialog()!!.requireView().findViewById<View>(R.id.btn_update).performClick()

        idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Apk校验失败!" }
        assertNull(shadowOf(activity).nextStartedActivity)
        // After the failed check, the dialog of a non-forced update is gone.
        assertNull(activity.updateDialog())
    }

    @Test
    fun aForcedUpdatesDialogStaysAfterAFailedDownloadAndAfterTheInstallStarts() {
        val data = serveCopy()
        val file = data.resolve("$updateDir/apk-update-release.json")
        // The plain text replacement only matches when the committed file spells the key with
        // exactly one space after the colon; otherwise the file is left unchanged.
        Files.write(file, String(Files.readAllBytes(file)).replace("\"force_update\": false", "\"force_update\": true").toByteArray())
        val apk = data.resolve("$updateDir/app-release.apk")
        // Kept in memory so the package can be restored after it is deleted below.
        val apkBytes = Files.readAllBytes(apk)
        val activity = openMainScreen()
        idleUntil("the update dialog") { activity.updateDialog()?.view != null }
        val update = activity.updateDialog()!!.requireView().findViewById<View>(R.id.btn_update)

        // The server no longer has the package: its error page is not taken for it.
        Files.delete(apk)
        update.performClick()
        idleUntil("the failure") { ShadowToast.getTextOfLatestToast() == "下载失败，请重试～" }
        // The button stays visible, so the forced update can be retried.
        assertEquals(View.VISIBLE, update.visibility)

        // The restored bytes keep their published MD5, so the second download passes the check.
        Files.write(apk, apkBytes)
        update.performClick()
        idleUntil("the install intent") { shadowOf(activity).peekNextStartedActivity() != null }
        // A forced dialog stays added even after the install intent starts.
        assertNotNull(activity.updateDialog())
        assertEquals(View.VISIBLE, update.visibility)
    }

    @Test
    fun theSameVersionShowsNothing() {
        val data = serveCopy()
        val file = data.resolve("$updateDir/apk-update-release.json")
        // The same kind of text replacement, which lowers the file's version to the app's own.
        Files.write(file, String(Files.readAllBytes(file)).replace("\"version_code\": 2", "\"version_code\": 1").toByteArray())
        val activity = openMainScreen()

        // The downloader's OkHttp client is private, so it is read by reflection; this needs
        // UpdateConfig.downloader to be an OkHttpApkDownloader.
        val client = OkHttpApkDownloader::class.java.getDeclaredField("client").apply { isAccessible = true }
            .get(UpdateConfig.downloader) as OkHttpClient
        // There is no visible result to wait for, so the test waits until the client has no
        // running calls, which means the request for the update file has finished.
        idleUntil("the update file") { client.dispatcher().runningCallsCount() == 0 }
        // Drains the main looper so that any dialog the response posts would be added before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.updateDialog())
    }
}
