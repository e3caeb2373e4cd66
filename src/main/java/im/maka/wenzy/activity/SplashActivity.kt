/*
 * Decides at launch, from the stored privacy-protocol agreement, whether to show protocol dialogs
 * or go on to the main or login page. onCreate sets up the status bar and calls routeOnLaunch, and
 * the dialog answers flow through onPrivacyDialogResult and, after a first refusal,
 * onPrivacyDialogTwoResult. All paths share delayMillis, which jumpHome reads when it is called,
 * so each path sets it first.
 */
package im.maka.wenzy.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.common.base.router.internal.RouterManager
import com.common.core.sharepref.SharePrefs
import com.common.core.statusbar.StatusBarHelper
import com.common.core.view.textbanner.TextBanner
import com.garlanex.user.data.user.DefaultUserRepo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import im.maka.wenzy.R
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.utils.ActivityStack
import im.maka.wenzy.fragment.PrivateProtocolDialogFragment
import im.maka.wenzy.fragment.PrivateProtocolDialogFragmentTwo
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {

    /**
     * Wait before leaving the splash: the "delay" extra (default 2000 ms), 1000 ms when
     * MainActivity is already in the stack, or 0 right after the user accepts a dialog.
     */
    private var delayMillis = 2000L
    private val banner = TextBanner()

    // After delayMillis opens the main page when logged in, otherwise the login page
    private val jumpHome: (Boolean) -> Unit = { delay ->
        banner.postDelayed(Runnable {
            // Both the flag and the login state must hold for the main page, so jumpHome(false)
            // goes to the login page even for a logged-in user.
            if (delay && DefaultUserRepo.getInstance().isLogin()) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } else {
                RouterManager.getInstance().buildOptionsForPath("/login/loginActivity").navigate()
            }
            finish()
        }, delayMillis)
    }

    private fun routeOnLaunch() {
        delayMillis = intent.getLongExtra("delay", 2000)
        // Without a stored agreement, the "protocol_privacy_dialog_show" preference (default true)
        // chooses between showing the dialog and going on without recording any agreement.
        if (!SharePrefs.getBoolean(this, "is_agree_protocol", false)) {
            val show = SPUtils.getInstance().getBoolean("protocol_privacy_dialog_show", true)
            if (show) {
                showPrivacyDialog()
            } else {
                SampleApplication.getInstance().init()
                jumpHome(true)
            }
        } else {
            SampleApplication.getInstance().init()
            SharePrefs.putBoolean(this, "is_agree_protocol", true)
            // An existing MainActivity shortens the wait from the extra's value to 1000 ms.
            if (ActivityStack.hasMainActivity()) {
                delayMillis = 1000
            }
            jumpHome(true)
        }
    }

    private fun showPrivacyDialog() {
        if (!SharePrefs.getBoolean(this, "is_agree_protocol", false)) {
            val protocolFragment = PrivateProtocolDialogFragment.newInstance()
            // Not cancelable, so a back press or an outside touch cannot dismiss it, and the user
            // must answer through the choice listener.
            protocolFragment.isCancelable = false
            protocolFragment.setChoiceListener { onPrivacyDialogResult(it) }
            supportFragmentManager.beginTransaction()
                .add(protocolFragment, "PrivateProtocolDialog")
                .commitAllowingStateLoss()
        } else {
            if (!SampleApplication.getInstance().isInitialized) {
                SampleApplication.getInstance().init()
            }
            jumpHome(false)
        }
    }

    /**
     * Accepting initializes the application at most once, stores the agreement and jumps with no
     * delay. Refusing shows the second dialog and records a "private_policy_stay" analytics event
     * with empty properties. Any other value is ignored.
     */
    private fun onPrivacyDialogResult(type: Int) {
        if (type == PrivateProtocolDialogFragment.resultKnow) {
            if (!SampleApplication.getInstance().isInitialized) {
                SampleApplication.getInstance().init()
            }
            SharePrefs.putBoolean(this, "is_agree_protocol", true)
            delayMillis = 0
            jumpHome(true)
        } else if (type == PrivateProtocolDialogFragment.resultDisagree) {
            val protocolFragment = PrivateProtocolDialogFragmentTwo.newInstance()
            protocolFragment.isCancelable = false
            protocolFragment.setChoiceListener { onPrivacyDialogTwoResult(it) }
            supportFragmentManager.beginTransaction()
                .add(protocolFragment, "PrivateProtocolDialog")
                .commitAllowingStateLoss()

            val params = JSONObject()
            SensorsDataAPI.sharedInstance().track("private_policy_stay", params)
        }
    }

    private fun onPrivacyDialogTwoResult(type: Int) {
        if (type == PrivateProtocolDialogFragmentTwo.resultKnowAgain) {
            if (!SampleApplication.getInstance().isInitialized) {
                SampleApplication.getInstance().init()
            }
            SharePrefs.putBoolean(this, "is_agree_protocol", true)
            delayMillis = 0
            jumpHome(true)
        } else if (type == PrivateProtocolDialogFragmentTwo.resultDisagreeAgain) {
            // A second refusal closes the splash without initializing the application or
            // navigating anywhere.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        StatusBarHelper.setDarkStatusBar(this, true)
        StatusBarHelper.clearStatusBarColor(this)
        StatusBarHelper.setFullScreenFlags(this, true, true)
        routeOnLaunch()
    }
}
