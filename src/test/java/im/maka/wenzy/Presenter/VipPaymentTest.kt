package im.maka.wenzy.Presenter

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.router.internal.RouterManager
import com.common.core.toast.ToastHelper
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.data.user.LoginSource
import im.maka.wenzy.R
import im.maka.wenzy.activity.VipActivity
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.bean.model.LoginRequestModel
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.StubBackend

/** The VIP page and the payments behind it, from the app's start, signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VipPaymentTest {
    private lateinit var server: StubServer
    private val app get() = SampleApplication.getInstance()

    @Before
    fun setUp() {
        server = StubBackend.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.init()
    }

    @After
    fun tearDown() {
        DefaultUserRepo.getInstance().logout("", true).subscribeOn(Schedulers.io()).blockingFirst()
        // As SampleApplicationTest: ARouter and the toasts are set up once a process.
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        LogisticsCenter.suspend()
        ToastHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    @Test
    fun theVipPageListsThePackagesFromTheServersData() {
        login("13700000101")
        val page = openVipPage()
        val list = page.findViewById<RecyclerView>(R.id.rv_vip_selector)

        idleUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }

        // Every package of both plans in stubs/server/data/vip_packages.json, in their sort order.
        val shown = linkedSetOf<String>()
        for (position in listOf(0, 3)) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            shown += (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_vip_name).text.toString() }
        }
        assertEquals(listOf("年度会员", "年度数据会员", "月度会员", "月度数据会员"), shown.toList())
    }

    private fun openVipPage(): VipActivity {
        RouterManager.getInstance().buildOptionsForPath("/vip/vipActivity").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
    }

    /** Signs a phone in through the app's user repository, as the login screen does; returns its uid. */
    private fun login(phone: String): String {
        val api = HostConfig.getInstance().apiUrl
        val send = Request.Builder().url(api + "verify-code/v2/send")
            .post(RequestBody.create(MediaType.parse("application/json"), """{"mobile":"$phone","type":"login"}""")).build()
        OkHttpClient().newCall(send).execute().close()
        val request = LoginRequestModel(LoginSource.VERIFYCODE.source, phone, server.lastSmsCode(phone))
        return DefaultUserRepo.getInstance().login(api + "auths/sessions", request)
            .subscribeOn(Schedulers.io()).blockingFirst().uid
    }

    /** The results come on the main thread, which is the test's: run its looper while waiting. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
