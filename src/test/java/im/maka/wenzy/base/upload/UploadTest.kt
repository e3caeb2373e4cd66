/*
 * Uploads through UploadService into the StubServer's object store for a user AppSession signs in,
 * then reads the stored bytes back with server.object to compare them. One test adds an image
 * through UserImageManager and checks its key, URL and id. The other turns STS off on the server
 * and expects work data to arrive through the multipart path. tearDown restores STS and clears the
 * service's cached STS before AppSession.end, so a test run with STS down leaves nothing behind
 * for the next.
 */
package im.maka.wenzy.base.upload

import android.graphics.Bitmap
import android.graphics.Color
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.upload.images.UserImageManager
import im.maka.wenzy.base.upload.oss.UploadService
import im.maka.wenzy.base.utils.http.ImageTaskManager
import im.maka.wenzy.base.utils.secret.Md5Utils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import testsupport.AppSession
import java.io.File

/** Uploads through UploadService to the stand-in's object store, as the app does after the splash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    private lateinit var server: StubServer
    private val app get() = SampleApplication.getInstance()

    @Before
    fun setUp() {
        server = AppSession.startApp()
    }

    @After
    fun tearDown() {
        // Restored first so nothing left on the server keeps STS failing for a later test.
        server.setStsDown(false)
        UploadService.getInstance().clearSts()
        AppSession.end()
    }

    @Test
    fun anImageAddedThroughAddImageAsyncIsStoredInTheUsersFolderAndRegistered() {
        val uid = AppSession.signIn("13700000031").uid
        val file = File(app.cacheDir, "photo.png")
        // Writes a real 40×30 red PNG so the upload has bytes to compare.
        file.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        var result: UserImageManager.UserImage? = null
        var called = false

        UserImageManager.getInstance().addImageAsync(file.absolutePath, 0) { result = it; called = true }
        AppSession.idleUntil { called }

        // The key is derived from the MD5 of the file's absolute path, not its contents, so the
        // same path always maps to the same key.
        val key = "user/$uid/images/${Md5Utils.md5String(file.absolutePath)}.png"
        assertArrayEquals(file.readBytes(), server.`object`("shouzhang", key))
        val image = result!!
        // The returned URL is the image host followed by that key.
        assertEquals("https://img1.studio.example/$key", image.url)
        // A positive id shows the image was registered, not only stored.
        assertTrue(image.id > 0)
        assertEquals(file.absolutePath, image.localPath)
    }

    @Test
    fun withStsDownWorkDataGoesUpThroughTheMultipartFallback() {
        val uid = AppSession.signIn("13700000032").uid
        server.setStsDown(true)
        val json = """{"title":"draft"}"""
        var loaded = false
        var failed = false

        UploadService.getInstance().addWorkTask(json, "e1.json", object : ImageTaskManager.ImageTaskListener {
            override fun onLoaded(id: String?, width: Int, height: Int, type: Int) { loaded = true }
            override fun onStart() { failed = true }
            override fun onSuccess() { failed = true }
            override fun onFailure() { failed = true }
        })
        // Waits for onLoaded, or for any other callback, which this test counts as a failure.
        AppSession.idleUntil { loaded || failed }

        assertTrue(loaded)
        // The work file lands under the user's event folder, named as passed to addWorkTask.
        assertArrayEquals(json.toByteArray(), server.`object`("shouzhang", "user/$uid/event/e1.json"))
    }

}
