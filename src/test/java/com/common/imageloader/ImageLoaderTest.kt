package com.common.imageloader

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImageLoaderTest {
    companion object {
        private var server: StubServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer().apply {
                startHttps(443, Paths.get(System.getProperty("stub.tls.keystore")), System.getProperty("stub.tls.password").toCharArray())
            }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun imageView() = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(120, 120) }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aServedImageIsLoadedIntoTheView() {
        ImageLoader.init(ImageLoader.GLIDE_IMAGE_LOADER)
        val view = imageView()
        ImageLoader.with(app).apply { url = "https://img1.studio.example/static/wechat_qrcode.png" }.into(view)
        idleUntil { view.drawable != null }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(120, bitmap.width)
        assertEquals(120, bitmap.height)
    }

    @Test
    fun aMissingImageShowsTheErrorDrawable() {
        ImageLoader.init(ImageLoader.GLIDE_IMAGE_LOADER)
        val view = imageView()
        val error = ColorDrawable(0xFFFF0000.toInt())
        ImageLoader.with(app).apply { url = "https://img1.studio.example/static/missing.png"; errorDrawable = error }.into(view)
        idleUntil { view.drawable != null }
        assertSame(error, view.drawable)
    }
}
