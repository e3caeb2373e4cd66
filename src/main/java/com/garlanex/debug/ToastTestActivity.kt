/*
 * Debug screen that exercises toasts in several settings: plain, very long, above a bottom sheet
 * dialog, above a popup window, and on repeated clicks. A button shows the notification-permission
 * state and opens the settings screen when tapped. Its label is refreshed in onResume, so coming
 * back from settings updates it. The popup path changes the status bar while the popup is shown
 * and restores it when the popup is dismissed.
 */
package com.garlanex.debug

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.common.core.statusbar.StatusBarHelper
import com.common.core.system.SystemHelper
import com.common.core.toast.ToastHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ToastTestActivity : DebugBaseActivity() {
    override fun getPrefKey(): String {
        return "is_first_open_toast"
    }

    override fun onFirstLaunch() {
    }


    override fun showDebugDialog() {
        // The dialog is not cancelable, so it closes only through the positive button, which has
        // no listener of its own.
        AlertDialog.Builder(this).setTitle("如何测试Toast")
                .setCancelable(false)
                .setMessage("""
                Toast可是Android里相当重要的组件了，但是这个组件也是问题重重，因此有必要对其进行全面的测试(*￣︶￣)
                
                我们希望您按照以下步骤开始测试：
                
                【重要】先确保手机开启了通知权限，第一行按钮为您展示了当前的通知状态，点击即可进入通知开启页（见谅~仅这一个前提条件）
                
                1. 点击在当前页面显示Toast，看看是否正常
                2. 点击在当前页面显示超长Toast，看看是否正常
                3. 点击在对话框上显示Toast，看看是否正常
                4. 点击在下拉框上显示Toast，看看是否正常
                5. 点击连续点击此按钮，看看新Toast是否会覆盖原有Toast
                
                【重要】6. 最最重要的一步，请您关掉通知权限，再执行一次步骤1~5
                
                等下，还有最后一点哈，请分别在Android 6.0以下、6.0-7.0之间、7.0-8.0之间、8.0-9.0之间，以及9.0以上设备分别进行以上测试~""".trimIndent())
                .setPositiveButton("我知道啦~", null)
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toast_test)
        setupToolbar("进来全面地测试下Toast吧~")

        // The label is not set here; onResume, which always follows onCreate, fills it in.
        findViewById<Button>(R.id.btn_notification_permission).setOnClickListener { onNotificationButtonClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a permission change made in system settings shows once the
        // user returns.
        val notificationEnabled = SystemHelper.instance.isNotificationEnabled(this)
        findViewById<Button>(R.id.btn_notification_permission).text = if (notificationEnabled) "通知权限已开启，点我去关闭~" else "还没开启通知权限，点我去开启吧~"
    }

    @SensorsDataInstrumented
    private fun onNotificationButtonClick(view: View) {
        SystemHelper.instance.openNotificationSettings(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showLongToast(view: View) {
        // Multi-line text of many lines, shown with LENGTH_LONG, tests how the helper handles
        // oversized content.
        ToastHelper.instance.showWithDuration(this, "《茅屋为秋风所破歌》\n\n八月秋高风怒号\n卷我屋上三重茅\n茅飞渡江洒江郊\n高者挂罥长林梢\n下者飘转沉塘坳\n南村群童欺我老无力\n忍能对面为盗贼\n公然抱茅入竹去\n唇焦口燥呼不得\n归来倚杖自叹息\n俄顷风定云墨色\n秋天漠漠向昏黑\n布衾多年冷似铁\n娇儿恶卧踏里裂\n床头屋漏无干处\n雨脚如麻未断绝\n自经丧乱少睡眠\n长夜沾湿何由彻\n安得广厦千万间\n大庇天下寒士俱欢颜\n风雨不动安如山\n呜呼！\n何时眼前突兀见此屋\n吾庐独破受冻死亦足", Toast.LENGTH_LONG)
    }

    fun showToast(view: View) {
        ToastHelper.instance.showWithDuration(this, "这个Toast看似简单，但是并不简单", Toast.LENGTH_SHORT)
    }

    fun showToastAboveDialogFragment(view: View) {
        val fragment = ToastDialogFragment()
        // The sheet carries its own toast button; the tag names the fragment in the fragment
        // manager.
        fragment.show(supportFragmentManager, "ToastDialogFragment")
    }

    fun showToastAbovePopupWindow(view: View) {
        // The content is inflated with a null root, so its width and height come from the
        // PopupWindow constructor below.
        val contentView = layoutInflater.inflate(R.layout.popup_toast, null, false).apply {
            findViewById<Button>(R.id.btn_toast).setOnClickListener { onPopupToastClick(it) }
        }

        PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = true
            // Being focusable and outside-touchable lets an outside tap or the back key dismiss
            // the popup, and each dismissal reaches the listener below.
            isFocusable = true
            showAsDropDown(view)

            // Inside this apply block, window is the activity's window. The status bar change made
            // here is undone only by onPopupDismissed.
            StatusBarHelper.instance.applyStatusBar(window)
            setOnDismissListener { onPopupDismissed() }
        }
    }

    /**
     * The count lives only as long as this activity instance and is not saved, so recreation
     * resets it to zero.
     */
    private var clickCount: Int = 0
    fun showToastMultiClick(view: View) {
        // Pre-increment means the first tap shows 1 and the third shows 3; rapid taps check
        // whether a new toast replaces the previous one.
        ToastHelper.instance.showWithDuration(this, "您点一次，我就加一次，现在是 ${++clickCount} 次", Toast.LENGTH_SHORT)
    }

    @SensorsDataInstrumented
    private fun onPopupToastClick(view: View) {
        // let on the activity supplies it as the context; unlike the fragment version, no null
        // check is involved.
        this.let {
            ToastHelper.instance.showWithDuration(it, "这个Toast看似不简单，但是其实很简单", Toast.LENGTH_SHORT)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun onPopupDismissed() {
        StatusBarHelper.instance.restoreStatusBar(window)
    }

    fun toggleNotificationPermission(view: View) {}

}
