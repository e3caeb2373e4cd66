/*
 * Drives OkHttpDownloader.downloadFile against the stub backend and checks the outcome through its
 * listener. A served file lands in the app's external cache/pic folder with the requested name and
 * the served bytes. An unknown host, or an error answer, ends in onDownloadFailed and leaves no
 * file. The download helper turns the asynchronous listener into a blocking Result, so each test
 * reads like a plain call. StubBackend.start runs before each test so the hosts answer.
 */
package im.maka.wenzy.base.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubBackend
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Downloads to the folders MakaDownloadUtil saves works and videos in. */
@RunWith(RobolectricTestRunner::class)
class OkHttpDownloaderTest {
    /**
     * A getter rather than a stored value, so the folder always comes from the application of the
     * running test.
     */
    private val dir get() = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cache/pic")

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @Test
    fun aServedFileIsSavedUnderTheFolderAndNameGivenWithItsBytes() {
        val result = download("https://img1.studio.example/static/wechat_qrcode.png", "w1_0_1.png")

        assertEquals(File(dir, "w1_0_1.png"), result.getOrThrow())
        // The expected bytes are read from the stub backend's data tree, whose path repeats the
        // host and path of the URL.
        assertArrayEquals(File("stubs/server/data/static/img1.studio.example/static/wechat_qrcode.png").readBytes(),
            File(dir, "w1_0_1.png").readBytes())
    }

    @Test
    fun anUnreachableFileEndsInOnDownloadFailedAndNothingIsSaved() {
        // No host answers for this name (the hosts setting knows only the app's own hosts).
        val result = download("https://files.unreachable.example/missing.png", "w1_1_1.png")

        assertTrue(result.isFailure)
        assertFalse(File(dir, "w1_1_1.png").exists())
    }

    @Test
    fun aFileTheServerAnswersWithAnErrorEndsInOnDownloadFailedAndNothingIsSaved() {
        val result = download("https://img1.studio.example/static/no-such.png", "w1_2_1.png")

        assertTrue(result.isFailure)
        assertFalse(File(dir, "w1_2_1.png").exists())
    }

    /** The listener is called on OkHttp's thread. */
    private fun download(url: String, name: String): Result<File> {
        val done = CompletableFuture<Result<File>>()
        OkHttpDownloader.getInstance().downloadFile(url, dir.path, name, object : OkHttpDownloader.FileDownloadListener {
            override fun onDownloading(progress: Int) {}
            override fun onDownloadSuccess(file: File) { done.complete(Result.success(file)) }
            override fun onDownloadFailed(e: Exception) { done.complete(Result.failure(e)) }
        })
        // If the listener never fires, the test fails after 30 seconds with a TimeoutException
        // instead of hanging.
        return done.get(30, TimeUnit.SECONDS)
    }
}
