/*
 * Builds the account-removal screen from the logged-in user and lets them ask to delete their
 * account. initData styles a tip text with a clickable span and shows the account as a masked
 * phone number or, failing that, only the user id. The next button calls the view model's
 * deleteAccount. On success it shows a toast and posts a LogoutBus event one second later; on
 * failure it opens an alert dialog. The shared progressDialog is created on the first tap, reused
 * after that, and closed in the callback whatever the result.
 */
package im.maka.wenzy.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.RegexUtils
import com.common.base.utils.DebounceUtils
import com.common.base.utils.ToastUtil
import com.common.base.view.ProgressDialogNew
import com.garlanex.core.RxBus
import com.garlanex.user.bus.LogoutBus
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.databinding.ActivityAccountDeleteBinding
import im.maka.wenzy.dialog.AccountRemoveAlertDialog
import im.maka.wenzy.vm.AccountDeleteViewModel
import im.maka.xuanbao.wxapi.CustomerServiceHelper

class AccountDeleteActivity : TBaseActivity<ActivityAccountDeleteBinding>() {
    private val viewModel : AccountDeleteViewModel by viewModels()
    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_delete
    }

    override fun initData() {
        val content =
            getString(R.string.delete_account_tips)
        val spanString = SpannableString(content)
        // This span only styles its text: its onClick just prints a marker line, while the
        // customer service panel opens from the tvKefu click listener.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                println("============================")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.light_blue)
            }
        }
        // The span covers characters 11 to 14 of the tips string. Because it is
        // exclusive-inclusive, text inserted at its end is also styled.
        spanString.setSpan(clickableSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        dataBinding.tvKefu.text = spanString
        // A transparent highlight keeps a pressed background from showing when the span is tapped.
        dataBinding.tvKefu.highlightColor = Color.TRANSPARENT
        // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
        dataBinding.tvKefu.movementMethod = LinkMovementMethod.getInstance()
        val user = DefaultUserRepo.getInstance().getLoginUser()

        val phone = user?.phone
        // An empty string means there is no verified phone, so the check below picks the no-phone
        // text.
        var phoneStr: String = ""
        // Show the verified phone number with its middle digits masked
        if (phone != null && user?.hasCheckedPhone == true && RegexUtils.isMobileExact(phone)) {
            val phoneHead = phone.substring(0, 3)
            // Needs at least 7 characters, so masking runs only after isMobileExact accepts the
            // phone; "13812345678" becomes "138****5678".
            val phoneTail = phone.substring(7, phone.length)
            phoneStr = "${phoneHead}****${phoneTail}"
        }
        val userId = user?.userId
        if (!TextUtils.isEmpty(phoneStr)) {
            // The format takes the masked phone first and the user id second. The id may be null
            // when no user is logged in.
            val orderNoText = String.format(resources.getString(R.string.account_remove_text), phoneStr, userId)
            dataBinding.tvAccount.text = orderNoText
        } else {
            dataBinding.tvAccount.text =
                getString(R.string.account_remove_text_no_phone, (userId))
        }

        dataBinding.tvKefu.setOnClickListener {
            CustomerServiceHelper.show(supportFragmentManager)
        }
        dataBinding.tvNext.setOnClickListener {
            // Repeated quick taps are dropped so that deleteAccount is not started twice.
            if (DebounceUtils.isFastClick()) {
                return@setOnClickListener
            }
            progressDialog ?: let {
                progressDialog = ProgressDialogNew(this)
            }
            progressDialog?.show()
            viewModel.deleteAccount() {
                if (it){
                    ToastUtil.showToast("已注销成功！")
                    // The one-second delay lets the toast show before the logout event is posted.
                    dataBinding?.root?.postDelayed({
                        RxBus.getInstance().post(LogoutBus(0L))
                    }, 1000)
                }else{
                    var alertDialog = AccountRemoveAlertDialog.factory.newInstance()
                    alertDialog.show(supportFragmentManager, "")
                    alertDialog.onConfirm = {

                    }
                }
                // The dialog is dismissed after either branch, so it never stays open once a
                // result arrives.
                progressDialog?.dismiss()

            }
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
