/*
 * A debug screen for router jumps. It resolves a JumpProvider from RouterManager by path once in
 * onCreate, then wires six buttons that each pass one fixed deep link, with its query parameters,
 * to openUrl. It also overrides the preference key and help dialog hooks of DebugBaseActivity.
 */
package com.garlanex.debug

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.common.base.router.internal.RouterManager
import com.common.base.router.services.webview.JumpProvider

class RouterTestActivity : DebugBaseActivity() {
    /**
     * Hands DebugBaseActivity a constant string, so the same value comes back on every call.
     */
    override fun getPrefKey(): String {
        return "is_first_open_router"
    }

    /**
     * The help dialog is not cancelable, and its only button passes a null listener, so tapping it
     * just dismisses the dialog.
     */
    override fun showDebugDialog() {
        AlertDialog.Builder(this)
            .setTitle("帮助什么帮助")
            .setCancelable(false)
            .setMessage("帮什么帮，我没什么可帮助你的~")
            .setPositiveButton("再见", null).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router_test)
        setupToolbar(this, "路由跳转测试")

        // The `as` cast throws if navigate() returns null or a different type, which makes
        // onCreate fail before any button is wired.
        val jumpProvider = RouterManager.getInstance().buildOptionsForPath("/provider/jumpProvider").navigate() as JumpProvider

        // Every listener shares the single jumpProvider resolved above and passes this activity as
        // the context.
        findViewById<Button>(R.id.btn_search).setOnClickListener {
            jumpProvider.openUrl(this@RouterTestActivity,"maka://home/search/newSearch?industry=gerenf&store_category=newh5&store_secondary_category=scfanyeH5&price=free&sort=sales_volume")
        }
        findViewById<Button>(R.id.btn_category).setOnClickListener {
            jumpProvider.openUrl(this@RouterTestActivity,"maka://home/store/category?categoryId=2149&categoryName=玩转H5&categoryAlias=newh5")
        }
        findViewById<Button>(R.id.btn_category_1).setOnClickListener {
            jumpProvider.openUrl(this@RouterTestActivity,"maka://home/store/secondaryCategory?industry=gerenf&store_category=newh5&store_secondary_category=scfanyeH5&price=free&sort=sales_volume")
        }
        findViewById<Button>(R.id.btn_classify).setOnClickListener {
            // This is the only link here with no query string.
            jumpProvider.openUrl(this@RouterTestActivity,"maka://home/store/classify")
        }
        findViewById<Button>(R.id.btn_tag).setOnClickListener {
            jumpProvider.openUrl(this@RouterTestActivity,"maka://home/store/tag?tagId=0&tagName=H5&industry=gerenf&store_category=newh5&store_secondary_category=scfanyeH5&price=free&sort=sales_volume")
        }
        findViewById<Button>(R.id.btn_floor).setOnClickListener {
            jumpProvider.openUrl(this@RouterTestActivity,"maka://home/store/floor?floorTitle=好的吗&price=free&sort=sales_volume")
        }
    }
}
