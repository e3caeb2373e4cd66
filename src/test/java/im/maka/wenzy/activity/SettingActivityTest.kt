/*
 * Opens SettingActivity through its router path for a user set up by AppSession, then checks the
 * logout label, cache clearing and logout. openSettings asserts that the router's intent targets
 * SettingActivity before building the activity from that very intent, so routing and the screen
 * are both covered. AppSession.end resets everything after each test.
 */
package im.maka.wenzy.activity

import android.widget.TextView
import cache.CacheDirManager
import com.common.base.router.internal.RouterManager
import com.garlanex.core.RxBus
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.R
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.utils.CacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppSession
import java.io.File

/** The settings screen as the bridge's home/mine/setting route opens it, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app get() = SampleApplication.getInstance()

    @Before
    fun setUp() {
        AppSession.start("13700000111")
    }

    @After
    fun tearDown() = AppSession.end()

    @Test
    fun theRouteOpensTheSettings() {
        val settings = openSettings()

        assertEquals(settings.getString(R.string.maka_logout), settings.dataBinding.tvLogout.text.toString())
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheFoldersAndShowsTheSizeCleared() {
        // Empties the cache directory first so only the files written below count toward the size
        // cleared.
        app.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        val folders = listOf(File(CacheManager.getInstance().cacheFolder), File(CacheManager.getInstance().imageCacheFolder),
            CacheDirManager.getInstance().cacheDir)
        // File i holds 1024·(i+1) bytes: 1 KB, 2 KB and 3 KB across the three folders, 6 KB in
        // total, which is the "6.00KB" expected below.
        folders.forEachIndexed { i, dir -> File(dir.apply { mkdirs() }, "f$i").writeBytes(ByteArray(1024 * (i + 1))) }
        val settings = openSettings()

        settings.dataBinding.cleanCacheText.performClick()
        // The dialog appears once clearing has finished, so it is the signal to check the folders.
        AppSession.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        // isNullOrEmpty also accepts a folder that was deleted outright, where list() returns
        // null.
        assertTrue(folders.all { it.list().isNullOrEmpty() })
        val message = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.message)
        // The message is the tip string followed by the total size cleared.
        assertEquals(settings.getString(R.string.clear_cache_tip) + "6.00KB", message.text.toString())
    }

    @Test
    fun logoutReturnsToTheLoginScreenWithTheUserCleared() {
        val settings = openSettings()
        // MakaApplicationLike subscribes to the logout on a worker thread at start.
        AppSession.idleUntil { RxBus.getInstance().hasObservers() }

        settings.dataBinding.tvLogout.performClick()
        // Finishing the settings screen is the sign the logout went through.
        AppSession.idleUntil { settings.isFinishing }

        assertTrue(settings.isFinishing)
        assertFalse(DefaultUserRepo.getInstance().isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    private fun openSettings(): SettingActivity {
        // Navigation only records an intent; the activity is built from it in the next steps.
        RouterManager.getInstance().buildOptionsForPath("/mine/settingActivity").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }
}
