package im.maka.appupdate.maka

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import im.maka.apkupdate.UpdateConfig
import im.maka.apkupdate.okhttp.OkHttpApkDownloader
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppSession
import testsupport.StubBackend
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** The update check, from the app's start against the stand-in's update files (version 2; the app is 1). */
@RunWith(RobolectricTestRunner::class)
class ApkUpdateCheckerTest {
    private val updateDir = "static/res.vendor.example/app_common/android_update"
    private var copy: StubServer? = null

    @After
    fun undoInit() {
        AppSession.resetProcessState()
        // A later test gets the stand-in on the committed data again.
        copy?.let { it.stop(); System.getProperties().remove("stub.backend.server") }
    }

    /** The app started as the splash does after consent, and a screen up to host the dialog, as the main screen. */
    private fun startApp(): FragmentActivity {
        AppSession.startApp()
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Serves a temp copy of the stand-in's data in place of the running stand-in, so that a test may change it. */
    private fun serveCopy(): Path {
        val data = Files.createTempDirectory("stub-data")
        File("stubs/server/data").copyRecursively(data.toFile())
        System.getProperties()["stub.backend.server"]?.let { it.javaClass.getMethod("stop").invoke(it) }
        copy = StubServer(data).apply {
            startHttps(443, Paths.get(System.getProperty("stub.tls.keystore")), System.getProperty("stub.tls.password").toCharArray())
            startHttp(80)
        }
        System.getProperties()["stub.backend.server"] = copy
        return data
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun FragmentActivity.updateDialog() = supportFragmentManager.findFragmentByTag("ApkUpdateDialog") as ApkUpdateDialogFragment?

    @Test
    fun aNewerVersionShowsTheDialogAndItsDownloadIsCheckedAndInstalled() {
        StubBackend.start()
        val activity = startApp()
        ApkUpdateChecker.check(activity, true)
        idleUntil("the update dialog") { activity.updateDialog()?.view != null }
        val dialog = activity.updateDialog()!!.requireView()
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("立即更新", dialog.findViewById<TextView>(R.id.btn_update).text.toString())

        dialog.findViewById<View>(R.id.btn_update).performClick()
        idleUntil("the install intent") { shadowOf(activity).peekNextStartedActivity() != null }
        val apk = File(activity.cacheDir, "target.apk")
        // The stand-in's debug package has an MD5 that starts with zeros.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data", updateDir, "app-debug.apk")), apk.readBytes())
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(FileProvider.getUriForFile(activity, "im.maka.wenzy.fileprovider", apk), install.data)
    }

    @Test
    fun aDownloadThatDoesNotMatchThePublishedMd5IsNotInstalled() {
        val data = serveCopy()
        val activity = startApp()
        ApkUpdateChecker.check(activity, true)
        idleUntil("the update dialog") { activity.updateDialog()?.view != null }
        // The package changes after the update file named its MD5.
        Files.write(data.resolve("$updateDir/app-debug.apk"), "tampered".toByteArray())
        activity.updateDialog()!!.requireView().findViewById<View>(R.id.btn_update).performClick()

        idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Apk校验失败!" }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(activity.updateDialog())
    }

    @Test
    fun theSameVersionShowsNothing() {
        val data = serveCopy()
        val file = data.resolve("$updateDir/apk-update-debug.json")
        Files.write(file, String(Files.readAllBytes(file)).replace("\"version_code\": 2", "\"version_code\": 1").toByteArray())
        val activity = startApp()
        ApkUpdateChecker.check(activity, true)

        val client = OkHttpApkDownloader::class.java.getDeclaredField("client").apply { isAccessible = true }
            .get(UpdateConfig.downloader) as OkHttpClient
        idleUntil("the update file") { client.dispatcher().runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.updateDialog())
    }
}
