/*
 * After the splash runs, each started intent is read from the application's shadow and built as
 * the next activity, with its looper run and its screen printed. This continues until no intent is
 * left, so the output lists every screen the app passed through. The consent click runs only when
 * the privacy dialog fragment and its button exist; otherwise the safe calls skip it. Views are
 * printed in tree order, one text per line, with a hidden view's whole subtree left out.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import im.maka.wenzy.R
import im.maka.wenzy.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import java.util.concurrent.TimeUnit

/**
 * The README's start command (scripts/start.sh), not a test: its name matches no test pattern, so
 * only a run that names it runs it. It starts the stand-in backend, lets Robolectric create
 * SampleApplication from the manifest, opens SplashActivity as the launcher does, runs the main
 * looper past the splash delay and prints the screen: the activity, any dialog, their visible text.
 * With -Dstart.agree=true it then agrees to the privacy dialog and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * The application Robolectric made from the manifest; the loop below reads intents started in
     * the app from its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        AppSession.startBackend()
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleFor moves Robolectric's clock 3 s ahead and runs every message due by then,
        // including those posted with a delay, such as the splash delay.
        runLooper()
        print(screen)
        // Any missing step (no fragment with that tag, no view, no button) turns the chain into
        // null, and nothing is clicked.
        if (System.getProperty("start.agree") == "true") {
            (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("PrivateProtocolDialog")
                ?.view?.findViewById<View>(R.id.tv_iknow)?.performClick()
            runLooper()
        }
        while (true) {
            // nextStartedActivity removes the intent it returns, so each started screen is built
            // once, and the loop ends when the queue is empty.
            val next = shadowOf(app).nextStartedActivity ?: break
            // Building from the started intent gives the new activity that intent's data and
            // extras; the class comes from its component, so an intent without a component throws
            // here.
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            runLooper()
            print(screen)
        }
    }

    private fun runLooper() = shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

    private fun print(activity: Activity) {
        // An activity that has already called finish, such as a splash that has moved on, is still
        // printed, marked (finishing).
        val out = StringBuilder("== screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}\n")
        describe(activity.window.decorView, out, "  ")
        if (activity is FragmentActivity) {
            for (fragment in activity.supportFragmentManager.fragments) {
                // Only DialogFragments whose dialog exists and is showing are printed; other
                // fragments are already in the activity's view tree.
                val dialog: Dialog = (fragment as? DialogFragment)?.dialog ?: continue
                if (!dialog.isShowing) continue
                out.append("== dialog: ${fragment.javaClass.name}\n")
                describe(dialog.window!!.decorView, out, "  ")
            }
        }
        println(out)
    }

    private fun describe(view: View, out: StringBuilder, indent: String) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown) return
        // Buttons and edit fields are TextViews, so their text prints too, with line breaks
        // flattened to one line; a WebView prints the URL it loaded last, else the base URL from
        // loadDataWithBaseURL, else nothing after the tag.
        when (view) {
            is TextView -> if (view.text.isNotBlank()) out.append(indent).append(view.text.toString().replace("\n", " ")).append('\n')
            is WebView -> out.append(indent).append("[web page] ").append(shadowOf(view).lastLoadedUrl
                ?: shadowOf(view).lastLoadDataWithBaseURL?.baseUrl ?: "").append('\n')
        }
        // Children get the same indent, so the screen prints as a flat list in tree order.
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), out, indent)
    }
}
