/*
 * Checks the VIP page and PayPresenter against the stub server: the package list, the WeChat order
 * flow, the Google billing path and balance payment. The page is opened through the router, and
 * the intent the router starts is built into a real activity. Order details are read from the
 * app's own log database, and the server's order record is compared with them. The server then
 * marks the order paid, and WeChat's result is delivered through WeChatPayHelper so the page
 * reloads the user's VIP.
 */
package im.maka.wenzy.Presenter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.base.log.AppDatabase
import com.common.base.router.internal.RouterManager
import com.garlanex.user.data.user.DefaultUserRepo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.maka.wenzy.R
import im.maka.wenzy.activity.VipActivity
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.utils.pay.PayCallback
import im.maka.wenzy.base.utils.pay.WeChatPayHelper
import im.maka.wenzy.base.webview.PayType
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
import stubserver.StubServer
import testsupport.AppSession
import testsupport.AppSession.idleUntil
import testsupport.AppSession.lastToast

/** The VIP page and the payments behind it, from the app's start, signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VipPaymentTest {
    private lateinit var server: StubServer
    private val app get() = SampleApplication.getInstance()

    @Before
    fun setUp() {
        server = AppSession.startApp()
    }

    @After
    fun tearDown() = AppSession.end()

    @Test
    fun theVipPageListsThePackagesFromTheServersData() {
        AppSession.signIn("13700000101")
        val page = openVipPage()
        val list = page.findViewById<RecyclerView>(R.id.rv_vip_selector)

        // Waits until the adapter has data and the list has laid out rows.
        idleUntil("the package list") { list.adapter!!.itemCount > 0 && list.childCount > 0 }

        // Every package of both plans in stubs/server/data/vip_packages.json, in their sort order.
        val shown = linkedSetOf<String>()
        // The list shows only some rows at a time, so it is read at position 0 and again after
        // scrolling to 3; the linked set drops rows seen twice and keeps the order they were first
        // seen in.
        for (position in listOf(0, 3)) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            shown += (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_vip_name).text.toString() }
        }
        assertEquals(listOf("年度会员", "年度数据会员", "月度会员", "月度数据会员"), shown.toList())
    }

    @Test
    fun buyingOnThePageOrdersAndSendsTheWeChatPrepayAndOnlyThePaidOrderMakesTheUserAVip() {
        val uid = AppSession.signIn("13700000102").uid
        val page = openVipPage()
        val vipLine = page.findViewById<TextView>(R.id.tv_vip_des)
        idleUntil("the page's packages and VIP line") { page.findViewById<RecyclerView>(R.id.rv_vip_selector).childCount > 0 && vipLine.text.isNotEmpty() }
        assertEquals("暂未开通会员", vipLine.text.toString())

        page.findViewById<View>(R.id.cv_buy_now).performClick()
        // The weixin_pay log entry is written once the order exists and the prepay has gone to the
        // SDK.
        idleUntil("the WeChat order") { logged("weixin_pay") != null }

        // The first package (plan 186) is ordered and the SDK gets the stand-in's prepay for it;
        // with no WeChat app nothing pays it, and the user stays without a VIP.
        val orderId = logged("get_orderId_before_pay")!!["orderId"].asString
        val order = server.order(orderId)
        // The order is still at status 0 because no payment has happened, and pay_data carries the
        // placement of the first package.
        assertEquals(listOf(uid, "18602", "wechat", 0),
            listOf(order["uid"].asString, order["pay_data"].asString, order["pay_channel"].asString, order["status"].asInt))
        // The prepay id is the prefix wx followed by the order id.
        assertTrue(logged("weixin_pay")!!["prepayId"].asString.startsWith("wx$orderId"))
        assertTrue(DefaultUserRepo.getInstance().getUserVips().isNullOrEmpty())
        assertFalse(page.isFinishing)

        // WeChat's answer, as the pay entry activity hands it on, after the provider paid the order.
        server.markPaid(orderId)
        // The order is marked paid at the server first, so the refresh that follows this callback
        // finds the VIP.
        WeChatPayHelper.notifyPayResult(true, "errCode=0")
        // Waits for both the repository and the page's line, since the two update separately.
        idleUntil("the new VIP") { DefaultUserRepo.getInstance().getHighestUserVip() != null && vipLine.text.startsWith("高级会员") }

        assertEquals(listOf("senior"), DefaultUserRepo.getInstance().getUserVips()!!.map { it.alias })
        assertTrue(vipLine.text.toString(), vipLine.text.startsWith("高级会员 | 有效期至 "))
    }

    @Test
    fun googlePayWithNoStoreEndsWithTheBillingClientsMessageBeforeAnyOrder() {
        AppSession.signIn("13700000103")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<String>()

        // The channel and the placement are set before pay2 reads them.
        PayPresenter(activity, "vip_senior_year").apply { setChannel("186"); setPlacement("18602") }
            .pay2(PayType.GOOGLE, object : PayCallback {
                override fun onPaySuccess() { results += "paid" }
                override fun onPayError(error: String?) { results += "error $error" }
            })
        idleUntil("the toast") { lastToast() != null }

        // The served BillingClient finds no Play store to bind: setup fails, the product is never
        // queried, so no order is made and the callback hears nothing.
        assertEquals("Billing service unavailable on device.", lastToast())
        assertEquals(emptyList<String>(), results)
    }

    @Test
    fun balancePayIsRefusedWhenTheBalanceIsShortOfThePrice() {
        AppSession.signIn("13700000104")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var error: String? = null

        // A balance of 0.0 is below the price of 198.0, so payWithBalance reports the shortfall
        // through onPayError.
        PayPresenter(activity, "20260101000000000001").payWithBalance(198.0, object : PayCallback {
            override fun onPaySuccess() { error = "paid" }
            override fun onPayError(message: String?) { error = message }
        })
        idleUntil("the error") { error != null }

        // The stand-in credits no balance (0.0).
        assertEquals("余额不足", error)
    }

    /** The extra of the app's last log entry with this action, read from its log database. */
    private fun logged(action: String): JsonObject? =
        AppDatabase.getDatabase(app).openHelper.readableDatabase
            .query("SELECT extra FROM MlsLog WHERE action = ? ORDER BY rowId DESC LIMIT 1", arrayOf(action))
            .use { if (it.moveToFirst()) JsonParser.parseString(it.getString(0)).asJsonObject else null }

    private fun openVipPage(): VipActivity {
        // The router starts the activity on the application, and the recorded intent is then built
        // into the page.
        RouterManager.getInstance().buildOptionsForPath("/vip/vipActivity").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
    }

}
