/*
 * Prepares a signed-in user at the backend with one work and a paid VIP order. It then adds
 * MineFragment to a bare activity and collects every TextView's text to check the VIP summary, the
 * word count and the menu entries. The h1000dp qualifier gives the screen a height of 1000dp.
 */
package im.maka.wenzy.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.db.bean.LoginModel
import com.google.gson.JsonParser
import im.maka.wenzy.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppSession
import java.time.Duration

/** The "mine" page of a signed-in user with a work and a VIP at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MineFragmentTest {
    private lateinit var login: LoginModel

    @Before
    fun setUp() {
        login = AppSession.start("13700000131")
    }

    @After
    fun tearDown() = AppSession.end()

    @Test
    fun theMinePageShowsTheWordsCountAndVipInfoTheServerHoldsAndTheMenu() {
        val www = HostConfig.getInstance().wwwUrl
        val created = AppSession.http("POST", www + "mk-fe-node/works-activity/v1", """{"uid":"${login.uid}"}""", signed = true)
        // The work id is the last path segment of the editor URL returned by the creation call.
        val work = JsonParser.parseString(created).asJsonObject["url"].asJsonObject["pcEditorUrl"].asString.substringAfterLast('/')
        AppSession.http("PUT", www + "mk-fe-node/works-store/v7/deteil/${login.uid}/$work", """{"content":"你好 世界"}""", signed = true)
        val order = AppSession.http("POST", HostConfig.getInstance().getApiv5Url() +
            "api/v1/users/${login.uid}/orders/customer_vips/186?customer_vip_package_id=18601", "{}", signed = true)
        // Marking the order paid gives the user the VIP that the page later shows.
        AppSession.server.markPaid(JsonParser.parseString(order).asJsonObject["data"].asJsonObject["order_id"].asString)

        // The theme is set before setup, so the fragment's views inflate with it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(com.common.base.R.style.AppTheme) }.setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        // Run the clock too: the menu's rows come with a layout pass.
        AppSession.idleUntil { shadowOf(host.mainLooper).idleFor(Duration.ofMillis(20)); texts(mine.requireView()).any { it.startsWith("有效期至") } }

        // Read again after the wait, once the VIP expiry line has appeared.
        val texts = texts(mine.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("高级会员 | 剩余字数 4", "高级会员", host.getString(R.string.check_vip_status))))
        assertTrue(texts.toString(), texts.containsAll(listOf(R.string.maka_kefu, R.string.maka_privacy, R.string.maka_jubao, R.string.setting).map(host::getString)))
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, including
     * subclasses such as buttons; any other leaf adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
