// Waits for SampleApplication and MainActivity: SplashActivity compiles only with both. Move this file to
// src/test/java/im/maka/wenzy/activity/ once they are in the build (checked against local stand-ins of both).
package im.maka.wenzy.activity

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.router.internal.DefaultRouter
import com.common.base.router.internal.RouterManager
import com.common.core.sharepref.SharePrefs
import com.common.net.ApiClient
import com.garlanex.core.AppNetworkHelper
import im.maka.wenzy.R
import im.maka.wenzy.fragment.PrivateProtocolDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppNetworkHelper.setApplicationContext(app)
        ApiClient.init(AppNetworkHelper.createHttpClient())
        RouterManager.setRouter(DefaultRouter())
        RouterManager.initRouter(app)
    }

    @After
    fun undoRouterInit() {
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        LogisticsCenter.suspend()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun SplashActivity.answer(id: Int) {
        supportFragmentManager.findFragmentByTag("PrivateProtocolDialog")!!.requireView()
            .findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFirstLaunchAsksForConsentAndTwoRefusalsCloseTheApp() {
        val splash = launch()
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivateProtocolDialog") as PrivateProtocolDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_protocol_fix).text.contains("《服务协议》和《隐私政策》"))

        splash.answer(R.id.tv_not_agree)
        assertFalse(splash.isFinishing)
        splash.answer(R.id.tv_not_agree)
        assertTrue(splash.isFinishing)
        assertFalse(SharePrefs.getBoolean2(app, "is_agree_protocol", false))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLaunchAfterConsentSkipsTheDialogAndOpensTheLoginRouteAfterTheDelay() {
        SharePrefs.putBoolean2(app, "is_agree_protocol", true)
        val splash = launch()
        assertNull(splash.supportFragmentManager.findFragmentByTag("PrivateProtocolDialog"))
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
