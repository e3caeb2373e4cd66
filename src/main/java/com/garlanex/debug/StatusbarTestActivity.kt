/*
 * Debug screen for checking the status bar across several page setups. It shows an instruction
 * dialog and sets up the toolbar. Each click handler launches a separate test activity.
 */
package com.garlanex.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog

class StatusbarTestActivity : DebugBaseActivity() {
    override fun showDebugDialog() {
        // The dialog is not cancelable, so the user must press the positive button, which has no
        // listener and only closes the dialog.
        AlertDialog.Builder(this).setTitle("如何测试状态栏")
                .setCancelable(false)
                .setMessage("""
                状态栏是真不让人省心，尤其是白底黑字的状态栏，但是大家都喜欢白底黑字╮(╯▽╰)╭
                
                我们希望您按照以下步骤开始测试：
                
                【重要】白底黑字仅在Android 6.0以上实现，以下会使用默认的蓝色主题，只要确认两种情况下显示都没有问题即可
                
                页面上的几个按钮对应了几种情况，请务必都点一点，有Tab的也务必划一划，我们得保证无论如何操作都不出问题呢~
                
                简单吧，那就开始测试吧~""".trimIndent())
                .setPositiveButton("我知道啦~", null)
                .show()
    }

    /**
     * This key is specific to this screen; the toast test screen returns a different one.
     */
    override fun getPrefKey(): String {
        return "is_first_open_statusbar"
    }

    override fun onFirstLaunch() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statusbar_test)
        setupToolbar("进来全面地测试下状态栏吧~")
    }

    /**
     * Handlers are public, take a View and ignore it, which is the signature layout onClick
     * attributes need.
     */
    fun testInActivity(view: View) {
        startActivity(Intent(this, StatusSinglePageActivity::class.java))
    }

    fun testWithDynamicChange(view: View) {
        startActivity(Intent(this, StatusWithDynamicChangeActivity::class.java))
    }

    fun testWithFragments1(view: View) {
        startActivity(Intent(this, StatusWithFragmentsActivity::class.java))
    }

    fun testWithFragments2(view: View) {
        startActivity(Intent(this, StatusWithToolbarFragmentsActivity::class.java))
    }
}
