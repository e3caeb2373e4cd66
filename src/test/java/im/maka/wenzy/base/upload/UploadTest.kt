package im.maka.wenzy.base.upload

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.core.toast.ToastHelper
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.data.user.LoginSource
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.upload.images.UserImageManager
import im.maka.wenzy.base.upload.oss.UploadService
import im.maka.wenzy.base.utils.http.ImageTaskManager
import im.maka.wenzy.base.utils.secret.Md5Utils
import im.maka.wenzy.bean.model.LoginRequestModel
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import testsupport.ShadowInetAddresses
import testsupport.StubBackend
import java.io.File

/** Uploads through UploadService to the stand-in's object store, as the app does after the splash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowInetAddresses::class])
class UploadTest {
    private lateinit var server: StubServer
    private val app get() = SampleApplication.getInstance()

    @Before
    fun setUp() {
        server = StubBackend.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.init()
    }

    @After
    fun tearDown() {
        server.setStsDown(false)
        UploadService.getInstance().clearSts()
        DefaultUserRepo.getInstance().logout("", true).subscribeOn(Schedulers.io()).blockingFirst()
        // As SampleApplicationTest: ARouter and the toasts are set up once a process.
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        LogisticsCenter.suspend()
        ToastHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    @Test
    fun anImageAddedThroughAddImageAsyncIsStoredInTheUsersFolderAndRegistered() {
        val uid = login("13700000031")
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        var result: UserImageManager.UserImage? = null
        var called = false

        UserImageManager.getInstance().addImageAsync(file.absolutePath, 0) { result = it; called = true }
        idleUntil { called }

        val key = "user/$uid/images/${Md5Utils.md5String(file.absolutePath)}.png"
        assertArrayEquals(file.readBytes(), server.`object`("shouzhang", key))
        val image = result!!
        assertEquals("https://img1.studio.example/$key", image.url)
        assertTrue(image.id > 0)
        assertEquals(file.absolutePath, image.localPath)
    }

    @Test
    fun withStsDownWorkDataGoesUpThroughTheMultipartFallback() {
        val uid = login("13700000032")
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
        idleUntil { loaded || failed }

        assertTrue(loaded)
        assertArrayEquals(json.toByteArray(), server.`object`("shouzhang", "user/$uid/event/e1.json"))
    }

    /** Signs a phone in through the app's user repository, as the login screen does; returns its uid. */
    private fun login(phone: String): String {
        val api = HostConfig.getInstance().apiUrl
        val send = Request.Builder().url(api + "verify-code/v2/send")
            .post(RequestBody.create(MediaType.parse("application/json"), """{"mobile":"$phone","type":"login"}""")).build()
        OkHttpClient().newCall(send).execute().close()
        val request = LoginRequestModel(LoginSource.VERIFYCODE.source, phone, server.lastSmsCode(phone))
        return DefaultUserRepo.getInstance().login(api + "auths/sessions", request)
            .subscribeOn(Schedulers.io()).blockingFirst().uid
    }

    /** The results come on the main thread, which is the test's: run its looper while waiting. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
