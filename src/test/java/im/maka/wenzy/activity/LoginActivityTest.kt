/*
 * Drives LoginActivity under Robolectric against a StubServer that AppSession starts before each
 * test and ends after it, checking what a user would see: the SMS form, toasts, the code the
 * server recorded, the stored sign-in and the next started activity. Every tap and keystroke goes
 * through the type and click helpers, which act on a view and then drain the main looper so posted
 * work has run before the next assertion. Waits on network answers use AppSession.idleUntil with a
 * condition. The WeChat paths are reached either by handing LoginViewModel a profile map directly
 * or by registering a package so the button goes on to its consent dialog.
 */
package im.maka.wenzy.activity

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.R
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.utils.ConfigLoader
import im.maka.wenzy.fragment.BindPhoneFragment
import im.maka.wenzy.fragment.LoginFragment
import im.maka.wenzy.vm.LoginViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.AppSession
import testsupport.AppSession.lastToast

/** The login screen from the app's start against the stand-in backend, driven as a user would. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Assigned in setUp; read for the SMS codes the server issued and for its user records.
     */
    private lateinit var server: StubServer
    /**
     * A getter, so each access reads the application instance current at that moment rather than
     * one cached at construction.
     */
    private val app get() = SampleApplication.getInstance()

    @Before
    fun setUp() {
        server = AppSession.startApp()
    }

    @After
    fun tearDown() = AppSession.end()

    @Test
    fun theOneTapLoginFindsNoCarrierServiceAndTheSmsPageShows() {
        val login = open()

        // A visible phone container means the screen is showing the SMS form.
        assertEquals(View.VISIBLE, login.view(R.id.phone_cv_container).visibility)
        assertTrue(login.supportFragmentManager.fragments.any { it is LoginFragment })
        assertFalse(login.isFinishing)
        // No next started activity means the screen did not hand off anywhere.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anEmptyOrMalformedPhoneIsRefusedWithoutACode() {
        val login = open()
        // Clicked with the account field still empty.
        login.click(R.id.phone_tv_get_code)
        assertEquals("请输入正确手机号", lastToast())

        // Ten digits: the same refusal (the repeated toast within two seconds is dropped), no code.
        login.type(R.id.phone_et_input_account, "1370000070")
        login.click(R.id.phone_tv_get_code)
        // The server holds no code for the ten-digit number, so no send request reached it.
        assertNull(server.lastSmsCode("1370000070"))
        // The button is still enabled, so no countdown started.
        assertTrue(login.view(R.id.phone_tv_get_code).isEnabled)
    }

    @Test
    fun aCodeIsSentAWrongCodeIsRefusedAndTheRightOneSignsInAndOpensMain() {
        val login = open()
        val phone = "13700000701"
        login.type(R.id.phone_et_input_account, phone)
        login.click(R.id.phone_tv_get_code)
        // Both conditions are needed: the code shows the server answered, and the disabled button
        // shows the screen took the answer and began its countdown.
        AppSession.idleUntil { server.lastSmsCode(phone) != null && !login.view(R.id.phone_tv_get_code).isEnabled }
        val code = server.lastSmsCode(phone)!!

        login.click(R.id.cb_check)
        // Picks a code that always differs from the real one: if the server sent "000000" it types
        // "000001", otherwise "000000", so this first submit is always wrong.
        login.type(R.id.phone_et_input_code, if (code == "000000") "000001" else "000000")
        login.click(R.id.phone_cv_submit)
        // The toast is the only sign that the server's answer has been handled.
        AppSession.idleUntil { lastToast() != null }
        assertEquals("验证码错误", lastToast())
        assertFalse(DefaultUserRepo.getInstance().isLogin())

        login.type(R.id.phone_et_input_code, code)
        login.click(R.id.phone_cv_submit)
        // Finishing the login activity marks the end of a successful sign-in.
        AppSession.idleUntil { login.isFinishing }

        // The sign-in is stored: the session of the stand-in's user of that phone.
        assertTrue(DefaultUserRepo.getInstance().isLogin())
        // The repository's uid is looked up on the server, and that user's tel field must be the
        // phone typed above.
        assertEquals(phone, server.user(DefaultUserRepo.getInstance().loginUid!!)["tel"].asString)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // The organisation certification check that follows the sign-in is kept.
        AppSession.idleUntil { SPUtils.getInstance().getString("audit_status").isNotEmpty() }
        assertEquals("0", SPUtils.getInstance().getString("audit_status"))
    }

    @Test
    fun aWeChatUserWithoutAPhoneLandsInBindModeAndBindsOne() {
        // Waits until ConfigLoader reports bindPhoneOpen as "1", so the screen opens with that
        // setting already in place.
        AppSession.idleUntil { ConfigLoader.getConfig(app).bindPhoneOpen == "1" }
        val login = open()
        // Takes the most recently added LoginFragment in case more than one is attached.
        val fragment = login.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().last()
        // WeChat's answer, as the share SDK hands on an authorized profile.
        ViewModelProvider(fragment)[LoginViewModel::class.java].onLoadWeixinSuccess(
            mapOf("unionid" to "wx-union-0702", "screen_name" to "微信用户", "profile_image_url" to ""))
        AppSession.idleUntil { login.supportFragmentManager.fragments.any { it is BindPhoneFragment } }
        // A uid exists although the phone is still unbound: the WeChat answer alone produced a
        // signed-in user.
        val uid = DefaultUserRepo.getInstance().loginUid!!
        // An empty tel confirms that user has no phone yet.
        assertEquals("", server.user(uid)["tel"].asString)

        val phone = "13700000702"
        // These ids, without the phone_ prefix, belong to the bind form rather than the SMS login
        // form.
        login.type(R.id.et_input_account, phone)
        login.click(R.id.tv_get_code)
        AppSession.idleUntil { server.lastSmsCode(phone) != null }
        login.type(R.id.et_input_code, server.lastSmsCode(phone)!!)
        login.click(R.id.cv_submit)
        AppSession.idleUntil { login.isFinishing }

        // The same uid now carries the phone, so binding updated the existing user rather than
        // creating another.
        assertEquals(phone, server.user(uid)["tel"].asString)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theWeChatButtonAsksForConsentThenReachesWeChatAndShowsItsFailure() {
        // Registers a package under WeChat's package name with Robolectric's package manager, so
        // lookups for it succeed in this test.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val login = open()

        login.click(R.id.cv_wechat)
        // Confirms the consent dialog that the WeChat button opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        AppSession.idleUntil { lastToast() != null }

        assertEquals("登录失败", lastToast())
        assertFalse(DefaultUserRepo.getInstance().isLogin())
        assertFalse(login.isFinishing)
    }

    /**
     * setup() runs create, start and resume; idling the looper afterwards lets work posted during
     * those calls finish.
     */
    private fun open(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun LoginActivity.view(id: Int): View = findViewById(id)

    /**
     * Sets the text and drains the main looper so text watchers and posted updates have run.
     */
    private fun LoginActivity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicks and drains the main looper, so any work the click posted has run before the caller
     * asserts.
     */
    private fun LoginActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
