/*
 * Checks the app's own start: SampleApplication.init is safe to call twice and keeps the same
 * ApiClient, an unknown router path falls back to DegradeServiceImpl, and a certification check
 * through the app component's makaApi and HttpTransformerV5 comes back as CertifyCheckResult("0")
 * for a user signed in at the backend.
 */
package im.maka.wenzy.base

import android.os.Looper
import com.common.base.router.DegradeServiceImpl
import com.common.base.router.internal.RouterManager
import com.common.net.ApiClient
import im.maka.wenzy.base.utils.http.transformer.HttpTransformerV5
import im.maka.wenzy.bean.model.CertifyCheckResult
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import java.util.concurrent.TimeUnit

/** The app's own start: Robolectric creates the manifest's Application, and the test agrees as the splash does. */
@RunWith(RobolectricTestRunner::class)
class SampleApplicationTest {
    @After
    fun undoInit() = AppSession.resetProcessState()

    @Test
    fun initSetsUpOnceAndARequestThroughTheAppsMakaApiComesBackThroughTheTransformer() {
        AppSession.startBackend()
        val app = SampleApplication.getInstance()
        // The application Robolectric created from the manifest is the app's own singleton.
        assertSame(RuntimeEnvironment.getApplication(), app)
        assertFalse(app.isInitialized)
        app.init()
        val client = ApiClient.getInstance()
        app.init()
        assertTrue(app.isInitialized)
        // The second init did not build a new client.
        assertSame(client, ApiClient.getInstance())

        // A path with no registered target returns the degrade service.
        assertTrue(RouterManager.getInstance().buildOptionsForPath("/abc/xyz").navigate(app) is DegradeServiceImpl)

        val uid = AppSession.signInElsewhere("13700000021")
        val result = TestObserver<CertifyCheckResult>()
        MakaApplicationLike.getAppComponent().makaApi.getCertifyCheck(uid).compose(HttpTransformerV5()).subscribe(result)
        // The transformer delivers on the main thread, which is the test's: run its looper while waiting.
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.awaitTerminalEvent(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        result.assertValue(CertifyCheckResult("0"))
    }
}
