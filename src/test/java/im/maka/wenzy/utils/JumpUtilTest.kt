/*
 * Tests how the app opens links through the JumpProvider service and how it handles a route with
 * no target. Each test starts with a signed-in session and its own router init, and ends by
 * undoing both. After a link is opened, the test reads the intent it started from the shadow of
 * the context that opened it. The degrade test swaps ARouter's cached degrade service for a
 * recording subclass, so a lost path can be checked without opening a screen.
 */
package im.maka.wenzy.utils

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IProvider
import com.common.base.router.DegradeServiceImpl
import com.common.base.router.internal.RouterManager
import com.common.base.router.services.webview.JumpProvider
import com.garlanex.debug.R
import com.garlanex.debug.RouterTestActivity
import im.maka.wenzy.activity.MainActivity
import im.maka.wenzy.activity.WebViewActivity
import im.maka.wenzy.base.SampleApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession

/** Links as the app opens them: through the /provider/jumpProvider service, and a route that is lost. */
@RunWith(RobolectricTestRunner::class)
class JumpUtilTest {
    /**
     * Both are getters, so each use looks the instance up again and gets the one created after
     * this test's AppSession.start; navigate() without a context on a provider path returns the
     * provider itself.
     */
    private val app get() = SampleApplication.getInstance()
    private val jump get() = RouterManager.getInstance().buildOptionsForPath("/provider/jumpProvider").navigate() as JumpProvider

    @Before
    fun setUp() {
        // Starts the app and signs this phone in at the local backend, so each link is opened by a
        // started router with a signed-in user.
        AppSession.start("13700000181")
    }

    @After
    fun tearDown() = AppSession.end()

    @Test
    fun aMainLinkOpensTheMainScreen() {
        jump.openUrl(app, "maka://main")

        // The link is opened from the application, not an activity, so the started intent is read
        // from the application's shadow.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aStoreLinkOfTheRouterScreenStartsItsIntentMarkedAsFromALink() {
        val router = Robolectric.buildActivity(RouterTestActivity::class.java).setup().get()

        // The expected data string is the store link with isUri=true in its query; the started
        // intent is read from the activity that the click ran in.
        router.findViewById<Button>(R.id.btn_classify).performClick()

        assertEquals("maka://home/store/classify?isUri=true", shadowOf(router).nextStartedActivity.dataString)
    }

    @Test
    fun aWebLinkOpensTheWebScreen() {
        val router = Robolectric.buildActivity(RouterTestActivity::class.java).setup().get()

        jump.openUrl(router, "www.example.com/page")

        val started = shadowOf(router).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://www.example.com/page", started.getStringExtra("url"))
    }

    @Test
    fun aWebLinkOpenedWithoutAnActivityOpensTheWebScreenInANewTask() {
        jump.openUrl(app, "https://www.example.com/page")

        val started = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, because that context has no task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aLostRouteGoesToTheDegradeServiceAndOpensNothing() {
        val lost = mutableListOf<String>()
        // ARouter keeps one instance of each provider: record the calls of the one it hands out.
        @Suppress("UNCHECKED_CAST")
        val providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers")
            .apply { isAccessible = true }.get(null) as MutableMap<Class<*>, IProvider>
        // Warehouse.providers is keyed by class, so this entry is the instance ARouter hands out
        // when it looks up the degrade service.
        providers[DegradeServiceImpl::class.java] = object : DegradeServiceImpl() {
            override fun onLost(context: Context, postcard: Postcard) {
                lost += postcard.path
                // Calling super keeps the app's own lost-route handling, so the check below that
                // nothing opened applies to that handling.
                super.onLost(context, postcard)
            }
        }

        // A path with no route makes navigate return null after the degrade service is called.
        assertNull(RouterManager.getInstance().buildOptionsForPath("/nowhere/page").navigate(app))

        assertEquals(listOf("/nowhere/page"), lost)
        // The degrade service recorded only the lost path and started no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
