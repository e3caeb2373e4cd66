/*
 * Checks how MakaConfigUtils, ConfigLoader and HostConfig take in the remote configs. The app's
 * start fetches the A/B groups, the app config and res_configs, and applyConfig places a saved
 * seed into a group range. Static state is cleared before each test and process state is reset
 * after it, because these objects outlive a single test.
 */
package im.maka.wenzy.config

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.common.core.sharepref.SharePrefs
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.utils.ConfigLoader
import im.maka.wenzy.base.utils.http.HostConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import java.nio.file.Files
import java.nio.file.Paths

/** The remote configs the app's start fetches from the stand-in: A/B groups (tab_default 0-149, tab_new 150-299), app config, res_configs. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val app = SampleApplication.getInstance()

    @Before
    fun forgetEarlierLoads() {
        // Static state a test before may have left in this sandbox.
        MakaConfigUtils.clearAbConfig()
        // configLoaded is one of the flags the first test waits on, so it must start false.
        MakaConfigUtils.configLoaded = false
    }

    @After
    fun undoInit() = AppSession.resetProcessState()

    @Test
    fun theAppsStartFetchesAndStoresTheConfigs() {
        MakaConfigUtils.setAbSeed(150)
        // Emptied so the wait below can see res_configs set it again.
        HostConfig.fontHostUrl = ""
        AppSession.startApp()

        val deadline = System.currentTimeMillis() + 30_000
        // Polls until all three configs are in, idling the main looper and sleeping 10 ms between
        // checks; after 30 seconds, check throws.
        while (!(MakaConfigUtils.configLoaded && ConfigLoader.getConfig(app).bindPhoneOpen == "1" && HostConfig.fontHostUrl != "")) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the configs" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The seed is at tab_new's first value.
        assertEquals("tab_new", MakaConfigUtils.getAbGroupName())
        assertTrue(SPUtils.getInstance().getBoolean("is_industry_tab_group"))
        assertFalse(SPUtils.getInstance().getBoolean("is_new_sotre_group"))
        // The hosts of res_configs are applied and kept for a start without an answer.
        assertEquals("https://font.studio.example/", HostConfig.fontHostUrl)
        assertTrue(SharePrefs.getStringFromFile(app, HostConfig.resConfigFileName, HostConfig.resConfigKey, "")!!.contains("font.studio.example"))
    }

    @Test
    fun aNewInstallDrawsOneSeedAndKeepsItOnLaterLoads() {
        val served = String(Files.readAllBytes(Paths.get("stubs/server/data/static/res.config.example/app_common/android_ab/online_config.json")))
        MakaConfigUtils.applyConfig(served)
        val seed = MakaConfigUtils.getSavedAbSeed()
        // The drawn seed falls in 0..299. A seed up to 149 maps to tab_default and one from 150
        // maps to tab_new; is_industry_tab_group follows the same split.
        assertTrue(seed in 0..299)
        assertEquals(if (seed < 150) "tab_default" else "tab_new", MakaConfigUtils.getAbGroupName())
        assertEquals(seed >= 150, SPUtils.getInstance().getBoolean("is_industry_tab_group"))

        // A second apply keeps the saved seed instead of drawing a new one.
        MakaConfigUtils.applyConfig(served)
        assertEquals(seed, MakaConfigUtils.getSavedAbSeed())
    }
}
