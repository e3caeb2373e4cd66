/*
 * Launches SplashActivity as the launcher would and checks the consent flow. Two refusals end the
 * app without initializing it, while consent initializes SampleApplication, stores
 * is_agree_protocol and opens LoginActivity. A later launch skips the dialog and moves on only
 * after a delay. AppSession.resetProcessState after each test undoes initialization so every test
 * starts uninitialized. launch builds and idles the activity, answer clicks a view inside the
 * dialog tagged "PrivateProtocolDialog" and idles, and nextStarted takes the next started
 * activity's class name.
 */
package im.maka.wenzy.activity

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.common.core.sharepref.SharePrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import im.maka.wenzy.R
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.fragment.PrivateProtocolDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The app's start as the launcher opens it: the manifest's Application, then SplashActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun undoInit() = AppSession.resetProcessState()

    /**
     * Idling after setup lets the splash show its dialog or post its delayed hand-off.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun SplashActivity.answer(id: Int) {
        // Fails at once if the consent dialog is not attached.
        supportFragmentManager.findFragmentByTag("PrivateProtocolDialog")!!.requireView()
            .findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * nextStartedActivity removes the entry it returns, so each call sees the next start; it
     * returns null when nothing was started.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun aFirstLaunchAsksForConsentAndTwoRefusalsCloseTheApp() {
        val splash = launch()
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivateProtocolDialog") as PrivateProtocolDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_protocol_fix).text.contains("《服务协议》和《隐私政策》"))

        // One refusal leaves the splash open.
        splash.answer(R.id.tv_not_agree)
        assertFalse(splash.isFinishing)
        // A second refusal finishes it.
        splash.answer(R.id.tv_not_agree)
        assertTrue(splash.isFinishing)
        assertFalse(SampleApplication.getInstance().isInitialized)
        assertFalse(SharePrefs.getBoolean(app, "is_agree_protocol", false))
        assertNull(nextStarted())
    }

    @Test
    fun consentStartsTheAppAndOpensLoginAndALaterLaunchSkipsTheDialogUntilTheDelay() {
        // The backend is started because consent initializes the app, which talks to it; the
        // refusal-only test never needs it.
        AppSession.startBackend()
        val first = launch()
        first.answer(R.id.tv_iknow)
        assertTrue(SampleApplication.getInstance().isInitialized)
        assertTrue(SharePrefs.getBoolean(app, "is_agree_protocol", false))
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertTrue(first.isFinishing)

        val second = launch()
        assertNull(second.supportFragmentManager.findFragmentByTag("PrivateProtocolDialog"))
        // Right after the second launch nothing has been started yet.
        assertNull(nextStarted())
        // Moving the looper's clock on two seconds runs the delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertTrue(second.isFinishing)
    }

    @Test
    fun aRefusalOnALaterLaunchReachesTheAnalyticsSdk() {
        AppSession.startBackend()
        // A launch with the dialog turned off starts the app; the stand-in's config turns it back on.
        SPUtils.getInstance().put("protocol_privacy_dialog_show", false)
        launch()
        assertTrue(SampleApplication.getInstance().isInitialized)
        // Waits until the fetched config has set the flag back to true, so the next launch shows
        // the dialog again.
        AppSession.idleUntil { SPUtils.getInstance().getBoolean("protocol_privacy_dialog_show", false) }
        // A thread-safe list, since the SDK's callback may add names from another thread while the
        // test reads them.
        val events = CopyOnWriteArrayList<String>()
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { name, _ -> events += name; true }

        launch().answer(R.id.tv_not_agree)

        AppSession.idleUntil { "private_policy_stay" in events }
        // The collected names are the failure message, showing which events did arrive.
        assertTrue(events.toString(), "private_policy_stay" in events)
    }
}
