/*
 * Robolectric tests that open the debug screens and drive them as a user would. They click views
 * found by their text, idle the main looper, then read started intents, toasts and the host
 * config. One test feeds readings from a shadow accelerometer to the shake detector. Another
 * replaces the router with a dynamic proxy that hands the router screen a proxy JumpProvider,
 * which records the urls it is asked to open. The host config and the router are process-wide
 * singletons that the tests set directly.
 */
package com.garlanex.debug

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.common.base.router.internal.Router
import com.common.base.router.internal.RouterManager
import com.common.base.router.internal.RouterOptions
import com.common.base.router.services.webview.JumpProvider
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.constants.HostConfig
import com.garlanex.core.constants.HostNames
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * findViewsWithText matches text that contains the label, ignoring case; single then keeps the
     * one exact match and fails on none or several, so each label must be unique on screen.
     */
    private fun View.click(text: String) = ArrayList<View>()
        .also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .single { (it as TextView).text == text }.performClick()

    /**
     * Idling after the click puts posted dialogs, fragments and started intents in place before
     * the next assertion.
     */
    private fun Activity.click(text: String) = window.decorView.click(text).also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * setup() takes the activity through create, start and resume; the intent names the class, as
     * a real launch would.
     */
    private fun <T : AppCompatActivity> open(type: Class<T>): T = Robolectric.buildActivity(type, Intent(app, type)).setup().get()

    private fun title(activity: Activity) = activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString()

    @Test
    fun mainScreenOpensTheOthersAndItsHostDialogSwitchesTheHosts() {
        // The host test first sets a known starting host online, so each switch the dialog makes
        // can be seen.
        AppNetworkHelper.setApplicationContext(app)
        HostConfig.getInstance().switchToOnline()
        val main = open(DebugMainActivity::class.java)
        assertEquals("恭喜你发现了测试页(*￣︶￣)", title(main))
        // Each click must start its screen; nextStartedActivity yields one intent per start, so a
        // click that started nothing fails on the !!.
        for ((button, screen) in listOf("路由跳转测试" to RouterTestActivity::class.java, "状态栏测试" to StatusbarTestActivity::class.java,
                "Toast 测试" to ToastTestActivity::class.java)) {
            main.click(button)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        assertEquals(HostNames.API_V10_HOST, HostConfig.getInstance().apiHost)
        main.click("切换服务器环境")
        // The dialog is found by the tag the main screen shows it under; the cast fails if another
        // fragment holds that tag.
        val dialog = main.supportFragmentManager.findFragmentByTag("DynamicChangeHostFragmentDialog") as DynamicChangeHostFragmentDialog
        dialog.requireView().click("测试环境")
        assertEquals(HostNames.API_V10_TESTING_HOST, HostConfig.getInstance().apiHost)
        dialog.requireView().click("预发环境")
        assertEquals(HostNames.API_V10_STAGING_HOST, HostConfig.getInstance().apiHost)
    }

    @Test
    fun shakeAboveTheThresholdOpensTheMainScreen() {
        // The shadow sensor manager has no accelerometer until one is added; register comes after
        // that, so the detector can find the sensor.
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        ShakeDetector(app).register()
        // Sends one reading, with the values as x, y and z, to every registered listener.
        fun shake(vararg values: Float) = shadowOf(sensorManager)
            .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build())

        // The first reading's vector length is about 19.8 (the square root of 9 + 96.04 + 285.61)
        // and the second's about 20.1 (the square root of 306.25 + 96.04); only the second is
        // expected to open the main screen.
        shake(3f, 9.8f, 16.9f)
        assertNull(shadowOf(app).nextStartedActivity)
        shake(0f, -17.5f, 9.8f)
        assertEquals(DebugMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun routerScreenHandsItsLinksToTheJumpProvider() {
        val opened = ArrayList<String>()
        // Every call on this proxy returns null; openUrl also records its second argument, the
        // url.
        val jumpProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(JumpProvider::class.java)) { _, method, args ->
            if (method.name == "openUrl") opened.add(args[1] as String)
            null
        }
        // This router returns the recording provider only for a navigate to
        // /provider/jumpProvider, and null for everything else.
        RouterManager.setRouter(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Router::class.java)) { _, method, args ->
            if (method.name == "navigate" && (args[1] as RouterOptions).path == "/provider/jumpProvider") jumpProvider else null
        } as Router)

        val router = open(RouterTestActivity::class.java)
        assertEquals("路由跳转测试", title(router))
        router.findViewById<Button>(R.id.btn_classify).performClick()
        // Exactly one url was recorded, so the button opened its link once.
        assertEquals(listOf("maka://home/store/classify"), opened)
    }

    @Test
    fun statusBarScreensShowTheirPages() {
        val test = open(StatusbarTestActivity::class.java)
        assertEquals("进来全面地测试下状态栏吧~", title(test))
        // A null title skips the title check for that screen; its tab count is still checked.
        val pages = mapOf("动态切换状态栏" to "当前页 1", "多 Tab 页面（一）" to null, "多 Tab 页面（二）" to "现在显示页面 1")
        for ((button, firstPageTitle) in pages) {
            test.click(button)
            val intent = shadowOf(test).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = open(Class.forName(intent.component!!.className) as Class<AppCompatActivity>)
            assertEquals(5, screen.findViewById<TabLayout>(R.id.tablayout).tabCount)
            // single expects exactly one resumed fragment: the visible tab page.
            val page = screen.supportFragmentManager.fragments.single { it.isResumed }.requireView()
            if (firstPageTitle != null) assertEquals(firstPageTitle, page.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        }
    }

    @Test
    fun toastScreenShowsItsToastsWithAndWithoutNotifications() {
        val toast = open(ToastTestActivity::class.java)
        // The label reports notifications as enabled, which is the shadow's default.
        assertEquals("通知权限已开启，点我去关闭~", toast.findViewById<Button>(R.id.btn_notification_permission).text)
        toast.click("显示 Toast")
        assertEquals("这个Toast看似简单，但是并不简单", ShadowToast.getTextOfLatestToast())
        toast.click("连续点击显示 Toast")
        toast.click("连续点击显示 Toast")
        // Two clicks give 2, so a newly opened screen's counter starts at zero.
        assertEquals("您点一次，我就加一次，现在是 2 次", ShadowToast.getTextOfLatestToast())

        // Notifications are turned off before the dialog's toast, so the toast is checked while
        // notifications are disabled.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        toast.click("在 DialogFragment 上显示 Toast")
        val dialog = toast.supportFragmentManager.findFragmentByTag("ToastDialogFragment")!!
        dialog.requireView().findViewById<Button>(R.id.btn_toast).performClick()
        assertEquals("这个Toast看不出是否简单，但是应该并不简单", ShadowToast.getTextOfLatestToast())
    }
}
