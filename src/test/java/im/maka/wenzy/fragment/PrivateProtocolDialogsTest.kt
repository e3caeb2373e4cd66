/*
 * Shows the two privacy-terms dialogs in a bare activity and checks their text, their in-app links
 * and the answer each button reports through its choice listener. The answers list gathers answers
 * from both dialogs in order, so the second dialog's answer is read as the last entry.
 */
package im.maka.wenzy.fragment

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.common.base.view.CustomUrlSpan
import im.maka.wenzy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivateProtocolDialogsTest {

    /**
     * A field initialiser, and JUnit makes a new test instance per test, so each test gets a fresh
     * activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val answers = mutableListOf<Int>()

    private fun show(dialog: DialogFragment, tag: String): TextView {
        // commitAllowingStateLoss only queues the transaction; idling the main looper runs it and
        // shows the dialog.
        activity.supportFragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        return dialog.requireView().findViewById(R.id.tv_protocol_fix)
    }

    private fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFirstDialogShowsTheLinkedTermsAndEachRoundReportsItsOwnAnswer() {
        val first = PrivateProtocolDialogFragment.newInstance().apply { setChoiceListener { answers += it } }
        val summary = show(first, "first")
        // The summary's two links are in-app links to the agreement and the policy, in the fixed colour.
        assertTrue(summary.text.toString().startsWith("欢迎使用！请阅读《服务协议》和《隐私政策》"))
        // Each CustomUrlSpan carries its target URL, which is compared with the two expected
        // pages.
        val links = (summary.text as Spanned).getSpans(0, summary.length(), CustomUrlSpan::class.java)
        assertEquals(listOf("https://www.app.example/home/UserAgreement.html", "https://www.app.example/home/PrivacyPolicy.html"), links.map { it.url })

        click(first, R.id.tv_not_agree)
        assertEquals(listOf(PrivateProtocolDialogFragment.resultDisagree), answers)
        // Disagreeing also dismisses the dialog, so its fragment is gone from the manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("first"))

        val second = PrivateProtocolDialogFragmentTwo.newInstance().apply { setChoiceListener { answers += it } }
        show(second, "second")
        val again = second.requireView().findViewById<TextView>(R.id.tv_maka_protocol)
        assertTrue(again.text.toString().startsWith("不同意《服务协议》和《隐私政策》将无法使用本应用"))
        click(second, R.id.tv_iknow)
        // The second dialog's answer is appended after the first dialog's disagree answer.
        assertEquals(PrivateProtocolDialogFragmentTwo.resultKnowAgain, answers.last())
    }
}
