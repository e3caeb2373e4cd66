/*
 * Lets a signed-in user attach a phone number: they enter a number, request an SMS code, type the
 * code and submit, and then the refreshed user record is saved locally and the next screen opens.
 * initView wires the captcha client, text watchers and click handlers once the view exists. The
 * phoneBound LiveData drives the submit button and codeSent drives the get-code button. A code
 * request first goes out without captcha fields; a "403" reply opens the captcha, and its result
 * resends the request with the captcha tokens. After a send, CountRunnable ticks the shared count
 * down once a second, and the destroyed flag stops the ticks after onDestroy.
 */
package im.maka.wenzy.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alicom.gtcaptcha4.AlicomCaptcha4Client
import com.alicom.gtcaptcha4.AlicomCaptcha4Config
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.common.base.net.BaseObserver
import com.common.base.utils.RxSchedulers
import com.common.base.utils.ToastUtil
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.bean.LoginType
import com.garlanex.user.db.bean.User
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import im.maka.wenzy.R
import im.maka.wenzy.activity.LoginActivity
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.fragment.TBaseFragment
import im.maka.wenzy.base.utils.ConfigLoader
import im.maka.wenzy.base.utils.UserManager
import im.maka.wenzy.bean.model.NewSendCodeBody
import im.maka.wenzy.databinding.FragmentBindPhoneBinding
import im.maka.wenzy.vm.BindPhoneViewModel
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class BindPhoneFragment : TBaseFragment<FragmentBindPhoneBinding>() {
    override fun getLayoutId() = R.layout.fragment_bind_phone
    private val viewModel: BindPhoneViewModel by viewModels()
    /**
     * Created in initView; the handlers dereference it with !!, so they rely on initView having
     * run first.
     */
    private var captchaClient: AlicomCaptcha4Client? = null
    /**
     * Set in onDestroy and checked by CountRunnable, so a tick still queued after destruction does
     * nothing.
     */
    private var destroyed = false
    /**
     * Seconds left before a resend is allowed. updateGetCodeButton displays it, CountRunnable
     * decrements it, and it is reset to 60 when it reaches zero.
     */
    private var count = 60

    override fun onInitialize() {

    }

    private fun initView() {
        val captchaConfig: AlicomCaptcha4Config.Builder = AlicomCaptcha4Config.Builder().setDebug(false)


        captchaClient = AlicomCaptcha4Client.getClient(context)
        captchaClient!!.setLogEnable(true)
        captchaClient!!.init("YOUR_CAPTCHA_ID", captchaConfig.build())

        // The success listener gets the captcha result as a JSON string, which onCaptchaResult
        // parses; the failure and web-view handlers are empty.
        captchaClient!!.addOnSuccessListener { success: Boolean, msg: String? ->
            onCaptchaResult(
                success,
                msg
            )
        }
            .addOnFailureListener { code: String -> onCaptchaFailure(code) }
            .addOnWebViewShowListener { onCaptchaWebViewShow() }


        val isReg = arguments?.getBoolean("isReg", false)

        val activity = requireActivity()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The keyboard is hidden 100 ms later, and only when the host is LoginActivity (see
        // dismissKeyboard).
        binding.etInputAccount.postDelayed(Runnable { dismissKeyboard(activity) }, 100)
        binding.etInputAccount.requestFocus()
        // Both observers are tied to the fragment's lifecycle, so LiveData posts reach the buttons
        // only while the fragment is started.
        viewModel.phoneBound.observe(
            this
        ) { isBind: Boolean ->
            updateSubmitButton(isBind)
        }
        viewModel.codeSent.observe(this) { sent: Boolean ->
            updateGetCodeButton(sent)
        }
        binding.tvWechatLogin.visibility = View.GONE
        binding.tvTitle.text = "绑定手机"
        binding.tvGetCode.setOnClickListener { view: View? ->
            onGetCodeClick(view)
        }

        // Enables submit only for a valid phone number and a code of at least 4 characters
        fun reFreshSubmitStatus() {
            val phone = binding.etInputAccount.text?.toString() ?: ""
            val code = binding.etInputCode.text?.toString() ?: ""
            // Example: phone "13800000000" (11 digits, accepted by the regex) with code "1234"
            // gives true; the same phone with code "123" gives false.
            val canLogin = phone.isNotEmpty() && phone.length >= 11
                    && RegexUtils.isMobileExact(phone)
                    && code.isNotEmpty() && code.length >= 4
            // postValue delivers on the main thread later, so the submit button updates through
            // the observer rather than right away.
            viewModel.phoneBound.postValue(canLogin)
        }

        binding.etInputAccount.addTextChangedListener(afterTextChanged = {
            reFreshSubmitStatus()
        })

        binding.etInputCode.addTextChangedListener(afterTextChanged = {
            reFreshSubmitStatus()
        })

        // The back arrow is shown only when the loaded config's bindPhoneOpen is exactly "1".
        if (ConfigLoader.getConfig(MakaApplicationLike.getAppContext()).bindPhoneOpen == "1") {
            binding.ivBack.visibility = View.VISIBLE
        } else {
            binding.ivBack.visibility = View.GONE
        }


        // Back does the same as a successful bind: it opens the next screen with isReg=true and
        // finishes the host activity.
        binding.ivBack.setOnClickListener { view -> onRegisterClick(view) }
        binding.cvSubmit.setOnClickListener { view -> onBindClick(view) }

        ToastUtils.showLong("为了保证您的数据和资产安全，请用先绑定手机号")

    }

    private fun onCaptchaWebViewShow() {

    }

    private fun onCaptchaResult(success: Boolean, result: String?) {
        if (success) {
            // JSONObject throws on a null or malformed string, and getString throws if any of the
            // four keys is missing.
            val jsonObject = JSONObject(result)
            val timeStamp = jsonObject.getString("gen_time")
            val captchaId = jsonObject.getString("lot_number")
            val captchaSign = jsonObject.getString("captcha_output")
            val bizTime = jsonObject.getString("pass_token")

            // 一体化过程成功后获取以上四个字段值之后，开发者把四个字段值之后进行接口请求

            val account = binding.etInputAccount.text?.toString() ?: ""
            // Argument order must match the NewSendCodeBody constructor: lot_number goes in the
            // captchaId slot and pass_token in the bizTime slot.
            val sendCodeBody = NewSendCodeBody(
                account,
                "bind",
                captchaId,
                bizTime,
                timeStamp,
                captchaSign
            )
            // A "403" result means the server wants a captcha, so the captcha is shown again. Any
            // other result marks the code as sent and schedules the first countdown tick one
            // second later.
            viewModel.sendVerifyCode(sendCodeBody) {
                if (it == "403") {
                    captchaClient!!.verifyWithCaptcha()
                } else {
                    viewModel.codeSent.postValue(true)
                    binding.tvGetCode.postDelayed(CountRunnable(), 1000)
                }
            }
        }
    }

    private fun onCaptchaFailure(errorCode: String?) {
    }

    private fun dismissKeyboard(activity: FragmentActivity) {
        if (activity is LoginActivity) {
            KeyboardUtils.hideSoftInput(activity)
        }
    }

    private fun updateSubmitButton(enable: Boolean) {
        binding.cvSubmit.isEnabled = enable
        binding.cvSubmit.alpha = if (enable) 1F else 0.5F
    }

    /**
     * Only false restores the idle "get code" state; true and null both show the countdown and
     * disable the button.
     */
    private fun updateGetCodeButton(it: Boolean?) {
        if (it == false) {
            binding.tvGetCode.text = getString(R.string.get_code)
            binding.tvGetCode.isEnabled = true
        } else {
            binding.tvGetCode.text =
                getString(R.string.resend_code, count.toString())
            binding.tvGetCode.isEnabled = false
        }
        binding.tvGetCode.setTextColor(Color.parseColor(if (it == false) "#CF1322" else "#E0000000"))
    }

    @SensorsDataInstrumented
    private fun onGetCodeClick(view: View?) {
        val phone = binding.etInputAccount.text?.toString() ?: ""
        // An invalid number ends the click before any network call, but the click is still
        // tracked.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast("请输入正确手机号")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val account = binding.etInputAccount.text?.toString() ?: ""
        // The first attempt uses the two-argument form with no captcha fields; captcha tokens are
        // added only after a "403".
        val sendCodeBody = NewSendCodeBody(
            account,
            "bind",
        )
        viewModel.sendVerifyCode(sendCodeBody) {
            if (it == "403") {
                captchaClient!!.verifyWithCaptcha()
            } else {
                viewModel.codeSent.postValue(true)
                binding.tvGetCode.postDelayed(CountRunnable(), 1000)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRegisterClick(view: View?) {
        // jumpProvider is used here without a local definition, so it comes from the base
        // fragment.
        jumpProvider.openWithBundle(requireActivity(), Bundle().apply {
            putBoolean("isReg", true)
        })
         requireActivity().finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBindClick(view: View?) {
        val account = binding.etInputAccount.text?.toString() ?: ""
        // Only the phone is rechecked here; the code length is enforced only through the submit
        // button's enabled state.
        if (RegexUtils.isMobileExact(account)) {
            viewModel.bindPhone(
                binding.etInputAccount.text?.toString() ?: "",
                binding.etInputCode.text?.toString() ?: ""
            ) {
                // The URL is built by replacing {uid} with the current user id; for uid "42" it
                // ends in "user/v1/42?auth=true&vip=true".
                DefaultUserRepo.getInstance().getLoginUserObservable(
                    HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true".replace(
                        "{uid}",
                        UserManager.getInstance().userId
                    )
                )
                    .compose(RxSchedulers.ioMainObservable()).subscribe(object :
                        BaseObserver<User>() {
                        override fun onSubscribe(d: Disposable) {

                        }

                        // Copies the fetched user's auths, with phone set to LoginType("1111"),
                        // onto the stored login user and saves it. If no user is stored, loginUser
                        // is null and its auths are left unset.
                        override fun onNext(user: User) {
                            val loginUser: User? =
                                DefaultUserRepo.getInstance().getLoginUser()

                            val type = LoginType("1111")

                            user.auths.phone = type

                            loginUser?.auths = user.auths

                            DefaultUserRepo.getInstance().updateUder(loginUser)


                            // Leaves the screen only after the refreshed user is saved; an error
                            // in handleError keeps the user here.
                            jumpProvider.openWithBundle(requireActivity(), Bundle().apply {
                                putBoolean("isReg", true)
                            })
                            requireActivity().finish()


                        }

                        override fun handleError(throwable: Throwable?) {
                        }
                    })

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            ToastUtil.showToast("请输入正确手机号")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onDestroy() {
        // Set before super.onDestroy so that any tick still queued sees the flag and returns.
        destroyed = true
        binding.tvGetCode.removeCallbacks(null)
        super.onDestroy()
    }

    override fun getPageType(): String? {
        return null
    }

    override fun getPageParams(): java.util.HashMap<String, String>? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before super.onViewCreated, so the bindings and listeners exist before any
        // base-class setup.
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Each run reschedules itself one second later. Starting from 60, the label reads 59, 58, … 1;
     * when count reaches 0 it is reset to 60 and codeSent becomes false, which re-enables the
     * button.
     */
    inner class CountRunnable : Runnable {
        override fun run() {
            // launchWhenResumed holds the tick while the fragment is paused, so the countdown
            // pauses in the background instead of updating views.
            lifecycleScope.launchWhenResumed {
                if (destroyed) {
                    return@launchWhenResumed
                }
                count -= 1
                if (count > 0) {
                    binding.tvGetCode.text =
                        getString(R.string.resend_code, count.toString())
                    binding.tvGetCode.postDelayed(this@CountRunnable, 1000)
                } else {
                    count = 60
                    viewModel.codeSent.postValue(false)
                }
            }
        }
    }
}
