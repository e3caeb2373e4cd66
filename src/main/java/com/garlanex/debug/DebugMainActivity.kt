/*
 * Entry screen of the debug area. It supplies the first-open preference key and the
 * non-cancellable welcome dialog that the base class shows. Its public handlers each open a test
 * screen or dialog.
 */
package com.garlanex.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog

class DebugMainActivity : DebugBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_main)
        setupToolbar(this@DebugMainActivity, "恭喜你发现了测试页(*￣︶￣)")
    }

    override fun showDebugDialog() {
        // Because the dialog cannot be cancelled, only the positive button closes it. Its null
        // listener simply dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle("欢迎您来到测试页")
            .setCancelable(false)
            .setMessage(
                "这里是我们为开发者和测试人员专门提供的页面，在这里您可以畅所欲为~\n" +
                        "\n" +
                        "例如您可以获取极光ID、获取设备唯一标识、" +
                        "修改各种运行中状态（是否第一次启动、AB测试参数等），获取APP运行日志以及测试各种组件的兼容性等。\n" +
                        "\n" +
                        "当然这些功能部分还在开发中，但我们会一点点将它完善，" +
                        "使我们测试起APP来，更带劲儿啦~\n" +
                        "\n" +
                        "您有更多的需求请直接联系开发小GG，只要他们有时间一定会满足您的！！！"
            )
            .setPositiveButton("开始您的畅快之旅吧", null)
            .show()
    }

    override fun getPrefKey(): String {
        // Changing this key makes the welcome dialog appear once more for every user.
        return "is_first_open_debug";
    }

    override fun onFirstLaunch() {

    }

    /**
     * These handlers take a single View parameter and are public, which is the signature that an
     * android:onClick layout attribute needs.
     */
    fun changeBaseUrl(view: android.view.View) {

        // The tag lets the fragment manager find this dialog again by name.
        DynamicChangeHostFragmentDialog()
            .show(supportFragmentManager, "DynamicChangeHostFragmentDialog")

    }

    fun routerTest(view: View) {
        startActivity(Intent(DebugMainActivity@ this, RouterTestActivity::class.java))
    }

    fun statusBarTest(view: View) {
            startActivity(Intent(this, StatusbarTestActivity::class.java))
    }

    fun toastTest(view: View) {
         startActivity(Intent(this, ToastTestActivity::class.java))
    }

    fun getJgId(view: View) {

    }
}
