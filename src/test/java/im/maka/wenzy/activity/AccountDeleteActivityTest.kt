/*
 * Opens the account deletion screen from the account safety screen for a signed-in user and checks
 * both outcomes of confirming. Either the server removes the user and the app logs out and goes to
 * login, or the server refuses because the account is already gone, the alert dialog appears and
 * the local login stays. openDelete reaches the deletion screen the same way a user would.
 */
package im.maka.wenzy.activity

import com.garlanex.core.RxBus
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.bean.LoginModel
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.dialog.AccountRemoveAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import java.time.Duration

/** Account safety, then the deletion screen, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class AccountDeleteActivityTest {
    private val app get() = SampleApplication.getInstance()
    /**
     * The session's login; its uid addresses the user at the server.
     */
    private lateinit var login: LoginModel

    @Before
    fun setUp() {
        login = AppSession.start("13700000121")
    }

    @After
    fun tearDown() = AppSession.end()

    @Test
    fun deletingTheAccountRemovesTheUserAtTheServerAndLogsOut() {
        val delete = openDelete()
        // The click waits until something has subscribed to RxBus, so a result posted on it is not
        // missed.
        AppSession.idleUntil { RxBus.getInstance().hasObservers() }

        delete.dataBinding.tvNext.performClick()
        // The logout follows the success toast a second later: let the clock run.
        AppSession.idleUntil { shadowOf(delete.mainLooper).idleFor(Duration.ofMillis(100)); delete.isFinishing }

        // The server's user record is read back, and its status is 0 after the deletion.
        assertEquals(0, AppSession.server.user(login.uid)["status"].asInt)
        assertTrue(!DefaultUserRepo.getInstance().isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aDeleteTheServerRefusesShowsTheAlertAndKeepsTheUser() {
        val delete = openDelete()
        // Deleted meanwhile from another device: the server no longer knows the account.
        AppSession.http("DELETE", HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/${login.uid}", signed = true)

        delete.dataBinding.tvNext.performClick()
        AppSession.idleUntil { delete.supportFragmentManager.fragments.any { it is AccountRemoveAlertDialog } }

        assertTrue(delete.supportFragmentManager.fragments.any { it is AccountRemoveAlertDialog })
        // The refusal leaves the local session signed in.
        assertTrue(DefaultUserRepo.getInstance().isLogin())
    }

    private fun openDelete(): AccountDeleteActivity {
        // The click makes the safety screen start the deletion screen, which is then built from
        // that recorded intent.
        val safety = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        safety.dataBinding.clDeleteAccount.performClick()
        return Robolectric.buildActivity(AccountDeleteActivity::class.java, shadowOf(safety).nextStartedActivity).setup().get()
    }
}
