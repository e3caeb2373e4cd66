/*
 * Runs the app's image loading against StubBackend, with a plain Application and native graphics
 * so bitmaps hold real pixels. It covers ImageLoaderManager loading into a view at a requested
 * size, a failure reaching a GlideProgressListener, base64 data URLs, SVGs through GlideApp, and
 * the common library's ImageLoader with an error drawable. setUp starts the backend, hands
 * TeamVipDaoImpl the context and installs an HTTPS hostname verifier. Blocking loads go through
 * inBackground, because Glide refuses blocking gets on the main thread.
 */
package im.maka.wenzy.base.common.imageloader

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PictureDrawable
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import com.common.base.TeamVipDaoImpl
import im.maka.wenzy.base.common.imageloader.glide.GlideApp
import im.maka.wenzy.base.common.imageloader.glide.GlideProgressListener
import okhttp3.internal.tls.OkHostnameVerifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppSession.idleUntil
import testsupport.StubBackend
import testsupport.StubBackend.SERVED_IMAGE
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import com.common.imageloader.ImageLoader as CommonImageLoader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoadingTest {
    companion object {
        /**
         * A URL for which the backend serves no file.
         */
        const val MISSING = "https://img1.studio.example/static/missing.png"
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubBackend.start()
        TeamVipDaoImpl.setApplicationContext(app)
        // The JVM's default verifier refuses every name; Android's checks them against the certificate.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE)
    }

    /**
     * The 120×120 layout gives loaders a size to fit when none is asked; the library-loader test
     * expects a 120-pixel-wide bitmap from it.
     */
    private fun imageView() = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(120, 120) }


    /**
     * Runs the task on a fresh single thread and waits up to 20 seconds; get throws on a timeout,
     * and the finally block shuts the executor down either way.
     */
    private fun <T> inBackground(task: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(task).get(20, TimeUnit.SECONDS)
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun aServedImageIsLoadedIntoTheViewAtTheSizeAndFormatAsked() {
        val view = imageView()
        // Asks for 60×60, so the decoded bitmap must be 60 wide and in the RGB_565 format the
        // loader uses.
        ImageLoaderManager.getImageLoader(app).loadImage(view, ImageLoader.Params().apply { url = SERVED_IMAGE; width = 60; height = 60 })
        idleUntil { view.drawable != null }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(60, bitmap.width)
        assertEquals(Bitmap.Config.RGB_565, bitmap.config)
    }

    @Test
    fun aMissingImageEndsInTheListenersFailure() {
        var failed = false
        ImageLoaderManager.getImageLoader(app).loadImage(ImageLoader.Params().apply { url = MISSING }, object : GlideProgressListener {
            override fun onProgress(progress: Int) {}
            override fun onCompleted(bitmap: Bitmap?) {}
            override fun onFailed() { failed = true }
        })
        idleUntil { failed }
        assertTrue(failed)
    }

    @Test
    fun aBase64DataUrlDecodesToTheSamePixels() {
        // Read from the stub server's data folder, relative to the working directory.
        val png = Files.readAllBytes(Paths.get("stubs/server/data/static/img1.studio.example/static/wechat_qrcode.png"))
        // NO_WRAP keeps line breaks out of the encoded text, which would otherwise break the data
        // URL.
        val url = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)
        val loader = ImageLoaderManager.getImageLoader(app)
        val bitmap = inBackground { loader.loadImageSync(url, ImageLoader.Params()) }
        // sameAs compares size, format and every pixel.
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.size).sameAs(bitmap))
    }

    @Test
    fun anSvgRendersToABitmapOfItsSize() {
        val svg = File.createTempFile("shape", ".svg").apply {
            writeText("""<svg xmlns="http://www.w3.org/2000/svg" width="40" height="30"><rect width="40" height="30" fill="#0000ff"/></svg>""")
        }
        val drawable = inBackground { GlideApp.with(app).`as`(PictureDrawable::class.java).load(svg).submit().get() }
        // The bitmap takes the SVG's 40×30 size from its intrinsic dimensions.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        assertEquals(40, bitmap.width)
        assertEquals(30, bitmap.height)
        // The centre pixel (20, 15) lies inside the filled rectangle, so it must be pure blue.
        assertEquals(Color.BLUE, bitmap.getPixel(20, 15))
    }

    @Test
    fun theLibraryLoaderShowsAServedImageAndTheErrorDrawableForAMissingOne() {
        // Selects the Glide-backed implementation before any with() call.
        CommonImageLoader.init(CommonImageLoader.GLIDE_IMAGE_LOADER)
        val served = imageView()
        val missing = imageView()
        val error = ColorDrawable(Color.RED)
        CommonImageLoader.with(app).apply { url = SERVED_IMAGE }.into(served)
        CommonImageLoader.with(app).apply { url = MISSING; errorDrawable = error }.into(missing)
        idleUntil { served.drawable != null && missing.drawable != null }
        assertEquals(120, (served.drawable as BitmapDrawable).bitmap.width)
        // The very drawable object passed in must be the one set on the view.
        assertSame(error, missing.drawable)
    }
}
