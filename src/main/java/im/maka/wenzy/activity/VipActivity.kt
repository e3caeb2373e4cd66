/*
 * Shows VipFragment inside a container. The fragment gets the launching intent's extras plus
 * "half" set to true, and taps on the root layout or the container close the activity.
 */
package im.maka.wenzy.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.databinding.ActivityVipBinding
import im.maka.wenzy.fragment.VipFragment

@Route(path = "/vip/vipActivity")
class VipActivity : TBaseActivity<ActivityVipBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    override fun onInitialize() {

    }

    override fun initView() {

    }

    override fun initData() {
        dataBinding.rootLayout.setOnClickListener { finish() }
        dataBinding.flContainer.setOnClickListener { finish() }
        supportFragmentManager.beginTransaction()
            .replace(
                dataBinding.flContainer.id,
                VipFragment().apply {
                    // With no extras an empty bundle is used, so the "half" flag is always set.
                    this.arguments = intent.extras ?: Bundle()
                    this.arguments?.putBoolean("half", true)
                })
            .commitAllowingStateLoss()
    }

    /**
     * No page type or view parameters are reported.
     */
    override fun getPageType(): String? = null
    override fun getPageViewParams(): HashMap<String, String>? = null
}
