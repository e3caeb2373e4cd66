/*
 * Settings bottom sheet. The close icon dismisses it, and the logout row posts a LogoutBus(0L)
 * event on RxBus for its subscribers. The account row opens AccountSafeActivity.
 */
package im.maka.wenzy.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garlanex.core.RxBus
import com.garlanex.user.bus.LogoutBus
import im.maka.wenzy.R
import im.maka.wenzy.activity.AccountSafeActivity
import im.maka.wenzy.base.fragment.BaseBottomDialogFragment
import im.maka.wenzy.databinding.FragmentSettingBinding

class SettingFragment : BaseBottomDialogFragment<FragmentSettingBinding>(){
    /**
     * Set at construction, before the dialog exists, so taps outside cancel the sheet and the
     * SettingFragment style is applied.
     */
    init {
        canceledOnTouchOutside = true
        themeResId = R.style.SettingFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is nullable here, so if it is null the listeners are simply not wired.
        binding?.ivClose?.setOnClickListener {
            dismiss()
        }

        binding?.tvLogout?.setOnClickListener {
            // Posting the event does not dismiss this sheet itself.
            RxBus.getInstance().post(LogoutBus(0L))
        }

        binding?.llAccount?.setOnClickListener {
            val intent = Intent()
            intent.setClass(requireActivity(), AccountSafeActivity::class.java)
            startActivity(intent)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onInitialize() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null
}
