/*
 * Drives a phone-number login screen that sends SMS codes, can fall back to a captcha challenge,
 * and also offers a third-party login button. All view wiring happens in one coroutine that starts
 * once the fragment is first resumed. "Get code" sends a plain request, and a "403" reply opens
 * the captcha. Captcha success resends the request with the captcha tokens. A successful send
 * flips codeSent, which the observer turns into a disabled resend label, while CountRunnable ticks
 * the shared countdown down once per second until it resets.
 */
package im.maka.wenzy.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alicom.gtcaptcha4.AlicomCaptcha4Client
import com.alicom.gtcaptcha4.AlicomCaptcha4Config
import com.blankj.utilcode.util.RegexUtils
import com.common.base.utils.ToastUtil
import com.common.core.view.textbanner.TextBannerHandler
import com.garlanex.user.data.user.LoginSource
import im.maka.wenzy.R
import im.maka.wenzy.activity.LoginActivity
import im.maka.wenzy.base.SampleApplication
import im.maka.wenzy.base.fragment.TBaseFragment
import im.maka.wenzy.bean.model.LoginRequestModel
import im.maka.wenzy.bean.model.NewSendCodeBody
import im.maka.wenzy.databinding.FragmengLoginBinding
import im.maka.wenzy.utils.DialogHelper
import im.maka.wenzy.vm.LoginViewModel
import org.json.JSONObject

class LoginFragment : TBaseFragment<FragmengLoginBinding>() {
    var agreed = false
    /**
     * Set only in onDestroy and read by CountRunnable, so a tick that is still queued stops
     * instead of touching views after destruction.
     */
    private var destroyed = false
    /**
     * Seconds left before a new code can be requested. CountRunnable and the codeSent observer
     * share it, and it goes back to 60 once it reaches zero.
     */
    private var countdown = 60
    private val viewModel by viewModels<LoginViewModel>()
    private val textBanner = TextBannerHandler()

    var firstValue: String = ""
    var secondValue: String = ""
    var thirdValue: String = ""
    var fourthValue: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragmeng_login
    }
    override fun onInitialize() {
    }

    override fun onDestroy() {
        // Set before super.onDestroy so that any countdown coroutine that resumes afterwards
        // returns at its first check.
        destroyed = true
        binding.phoneTvGetCode.removeCallbacks(null)
        textBanner.removeAll(null)
        super.onDestroy()
    }
    private var captchaClient: AlicomCaptcha4Client? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The whole setup waits until the fragment is resumed, so listeners and observers exist
        // only from then on; super.onViewCreated below runs first.
        lifecycleScope.launchWhenResumed {
            binding.lifecycleOwner = this@LoginFragment
            binding.viewModel = viewModel
            val builder = AlicomCaptcha4Config.Builder().setDebug(false)
            captchaClient =
                    AlicomCaptcha4Client.getClient(context)
            captchaClient!!.setLogEnable(true)
            captchaClient!!.init("YOUR_CAPTCHA_ID", builder.build())


            captchaClient!!.addOnSuccessListener { result: Boolean, msg: String? ->
                "用户答案验证结果 $msg"
                if (result) {
                    "用户答案验证成功 $msg"
                    // The captcha result message is parsed as JSON, and these four tokens go into
                    // the send-code body alongside the phone number and the "login" scene.
                    val jsonObject = JSONObject(msg)
                    val gen_time = jsonObject.getString("gen_time")
                    val lot_number = jsonObject.getString("lot_number")
                    val captcha_output = jsonObject.getString("captcha_output")
                    val pass_token = jsonObject.getString("pass_token")
                    "用户答案验证成功 jsonObject $jsonObject"
                    val sendCodeBody = NewSendCodeBody(
                        binding.phoneEtInputAccount.text?.toString()?:"",
                        "login",
                        lot_number, pass_token, gen_time, captcha_output
                    )
                    // If the server still answers "403", the captcha is shown again. Any other
                    // code counts as sent and starts the one-second countdown.
                    viewModel.sendVerifyCode(sendCodeBody){code->
                        if (code == "403"){
                            captchaClient!!.verifyWithCaptcha()
                        }else{
                            viewModel.codeSent.postValue(true)
                            binding.phoneTvGetCode.postDelayed(CountRunnable(), 1000)
                        }
                    }
                } else {
                    "用户答案验证错误 $msg"
                }
            }
                .addOnFailureListener { result ->
                    "验证失败 $result"
                }
                .addOnWebViewShowListener { }
            // 200 opens the next screen and closes this activity, passing whether a phone binding
            // is still required. 100 hands the bindPhoneRequired state to the LoginActivity view
            // model and switches it to the OTHER page. Any other value, including null, shows the
            // login-failed toast.
            viewModel.resultCode.observe(this@LoginFragment) { code ->
                    if (code?.toInt() == 200) {
                        jumpProvider.openWithBundle(requireActivity(), Bundle().also {
                            it.putBoolean("isReg", viewModel.bindPhoneRequired.value == true)
                        })
                        requireActivity().finish()
                    } else if (code?.toInt() == 100){
                        if (requireActivity() is LoginActivity) {
                            (requireActivity() as LoginActivity).dataBinding.viewModel?.bindPhoneRequired =
                                viewModel.bindPhoneRequired
                            (requireActivity() as LoginActivity).dataBinding.viewModel?.loginPage?.postValue(
                                LoginViewModel.LoginPage.OTHER
                            )
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.text_login_fail))
                    }
                }

            // Keeps the checkbox icon in step with the agreement state, and treats null as
            // unchecked.
            viewModel.agreed.observe(this@LoginFragment) {
                binding.cbCheck.setImageResource(if (it == true) R.drawable.icon_privacy_checked else R.drawable.icon_privacy_check)
            }

            binding.cvCenter1.visibility = View.VISIBLE
            binding.cvCenter2.visibility = View.VISIBLE
            binding.phoneCvContainer.visibility = View.VISIBLE
            binding.cbCheck?.setOnClickListener {
                // A null state counts as true here, so the first tap on an untouched box posts
                // false. Each tap after that flips the value.
                viewModel.agreed.postValue(!(viewModel.agreed.value ?: true))
            }
            //微信
            binding.cvWechat.setOnClickListener {
                // Without agreement, the privacy dialog is shown first. Accepting it stores the
                // answer, runs the application init and clicks the button again, and that second
                // click now reaches startWeixinLogin.
                if (viewModel.agreed.value != true) {
                    DialogHelper.showPrivacyDialog(context) {
                        viewModel.agreed.value = it
                        if (it == true) {
                            SampleApplication.getInstance().init()
                            binding.cvWechat.performClick()
                        }
                    }
                    return@setOnClickListener
                }
                viewModel.startWeixinLogin(requireActivity())
            }
            val activity = requireActivity()

            binding.phoneEtInputAccount.postDelayed({
                val atEnd = activity is LoginActivity
            }, 100)
            binding.phoneEtInputAccount.requestFocus()
            // The loading value acts as the submit button's enabled flag: full opacity when true,
            // half opacity when false or null.
            viewModel.loading.observe(this@LoginFragment) {
                binding.phoneCvSubmit.isEnabled = it
                binding.phoneCvSubmit.alpha = if (it == true) 1f else 0.5f
            }
            viewModel.codeSent.observe(this@LoginFragment) {
                // Only an explicit false restores the "get code" state. True and null both show
                // the disabled resend label with the current countdown.
                if (it == false) {
                    binding.phoneTvGetCode.text = getString(R.string.get_code)
                    binding.phoneTvGetCode.isEnabled = true
                } else {
                    binding.phoneTvGetCode.text = getString(R.string.resend_code, countdown.toString())
                    binding.phoneTvGetCode.isEnabled = false
                }
                binding.phoneTvGetCode.setTextColor(Color.parseColor(if (it == false) "#15b79e" else "#E0000000"))
            }
            // The phone number must pass the exact-mobile check before any request is made. The
            // first send carries no captcha tokens, so a "403" reply sends the user to the captcha
            // flow.
            binding.phoneTvGetCode.setOnClickListener {
                if (!RegexUtils.isMobileExact(binding.phoneEtInputAccount.text?.toString() ?: "")) {
                    ToastUtil.showToast("请输入正确手机号")
                    return@setOnClickListener
                }
                val sendCodeBody = NewSendCodeBody(binding.phoneEtInputAccount.text?.toString()?:"", "login")
                viewModel.sendVerifyCode(sendCodeBody){code->
                    if (code == "403"){
                        captchaClient!!.verifyWithCaptcha()
                    }else{
                        viewModel.codeSent.postValue(true)
                        binding.phoneTvGetCode.postDelayed(CountRunnable(), 1000)
                    }
                }
            }
            // Submit is enabled only when the phone has at least 11 characters, passes the mobile
            // regex, and the code has at least 4 characters. For example, a valid 11-digit phone
            // with a 3-digit code posts false.
            val reFreshSubmitStatus: () -> Unit = {
                val phoneText = binding.phoneEtInputAccount.text?.toString() ?: ""
                val codeText = binding.phoneEtInputCode.text?.toString() ?: ""
                viewModel.loading.postValue(
                    phoneText.isNotEmpty() && phoneText.length >= 11 && RegexUtils.isMobileExact(phoneText) && codeText.isNotEmpty() && codeText.length >= 4
                )
            }
            // Both text fields call the same check after each edit, so the submit state follows
            // whichever field changed last.
            binding.phoneEtInputAccount?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    reFreshSubmitStatus()
                }

            })
            binding.phoneEtInputCode?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    reFreshSubmitStatus()
                }

            })
            // Submit checks the phone number first, then the privacy agreement. If the agreement
            // is accepted in the dialog, the click is replayed.
            binding.phoneCvSubmit.setOnClickListener {
                if (!RegexUtils.isMobileExact(binding.phoneEtInputAccount.text?.toString() ?: "")) {
                    ToastUtil.showToast("请输入正确手机号")
                    return@setOnClickListener
                }
                if (viewModel.agreed.value != true) {
                    DialogHelper.showPrivacyDialog(context) {
                        viewModel.agreed.value = it
                        if (it == true) {
                            SampleApplication.getInstance().init()
                            binding.phoneCvSubmit.performClick()
                        }
                    }
                    return@setOnClickListener
                }
                // Logs in with the verify-code source, with spaces stripped from the phone number.
                // A callback code of 0 opens the next screen with an empty bundle and finishes the
                // activity.
                viewModel.login3(
                    LoginSource.VERIFYCODE.source,
                    LoginRequestModel(
                        LoginSource.VERIFYCODE.source,
                        binding.phoneEtInputAccount.text?.toString()?.replace(" ","")?:"",
                        binding.phoneEtInputCode.text?.toString()?:""
                    )
                ) { code ->
                    dismissProgress()
                    if (code == 0) {
                        jumpProvider.openWithBundle(requireActivity(), Bundle())
                        requireActivity().finish()
                    }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }


    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    /**
     * One countdown tick. It reposts itself every 1000 ms on the get-code view while seconds
     * remain.
     */
    inner class CountRunnable : Runnable {
        override fun run() {
            // Runs inside launchWhenResumed, so a tick that fires while the fragment is not
            // resumed waits until it is resumed again.
            lifecycleScope.launchWhenResumed {
                if (destroyed) return@launchWhenResumed
                countdown -= 1
                // Example: starting from 60, the first tick shows 59. The tick that reaches 0
                // resets the countdown to 60 and posts codeSent false, which re-enables the button
                // through its observer.
                if (countdown > 0) {
                    binding.phoneTvGetCode.text = getString(R.string.resend_code, countdown.toString())
                    binding.phoneTvGetCode.postDelayed(this@CountRunnable, 1000)
                } else {
                    countdown = 60
                    //恢復
                    viewModel.codeSent.postValue(false)
                }
            }
        }
    }
}
