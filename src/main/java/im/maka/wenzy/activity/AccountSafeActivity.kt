/*
 * Account-safety screen that pads its top by the status bar height and opens AccountDeleteActivity
 * from the delete-account row, while the back button finishes it.
 */
package im.maka.wenzy.activity

import android.content.Intent
import com.common.core.statusbar.StatusBarHelper
import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.databinding.ActivityAccountSafeBinding

class AccountSafeActivity : TBaseActivity<ActivityAccountSafeBinding>() {
    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_safe
    }

    override fun initData() {
        // The spacer view gets the status bar's height so the content below sits under the bar
        // rather than behind it.
        dataBinding.viewPadding.layoutParams.height=StatusBarHelper.getStatusBarHeightStatic(this)
        dataBinding.clDeleteAccount.setOnClickListener {
            val intent = Intent()
            intent.setClass(this,AccountDeleteActivity::class.java)
            startActivity(intent)
        }
        dataBinding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun getPageViewParams(): HashMap<String, String>? {
        return null
    }

    override fun getPageType(): String? {
        return null
    }

    override fun onInitialize() {
    }
}
