/*
 * Runs the login screen, starting a phone-number auth SDK flow while a page value in
 * LoginViewModel picks which login fragment fills the container. onCreate first builds the token
 * listener and auth page layout in initSdk, then requests a token. A token result with code 600000
 * is passed to the view model's login3, and a result of 0 there navigates on and finishes the
 * activity. The isBindMode flag, set from the launching intent or by switching to the OTHER page,
 * also changes how back presses are handled.
 */
package im.maka.wenzy.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.ToastUtil
import com.garlanex.user.data.user.LoginSource
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.base.utils.ActivityStack
import im.maka.wenzy.bean.model.LoginRequestModel
import im.maka.wenzy.databinding.ActivityLoginBinding
import im.maka.wenzy.fragment.BindPhoneFragment
import im.maka.wenzy.fragment.LoginFragment
import com.common.base.utils.ActivityUtils
import im.maka.wenzy.vm.LoginViewModel

@Route(path = "/login/loginActivity")
class LoginActivity : TBaseActivity<ActivityLoginBinding>() {


    /**
     * Shared by both SDK setup methods and the listener callbacks. Each of them dereferences it
     * with !!, so it must be assigned before any of them runs.
     */
    private var authHelper: PhoneNumberAuthHelper? = null

    private var tokenListener: TokenResultListener? = null
    var pendingAuthHelper: PhoneNumberAuthHelper? = null

    private var isBindMode = false
    private var exitPending = false

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Passed unchanged to setAuthSDKInfo in initSdk.
     */
    private val authSdkInfo = "Lz2QlZjvubTWMBO6OIAqfvuLg45vELmUFgE9It9R6wTje65MvqQutkj61N5/kx/7zP/fvJi1vnH0oRz0Cj04AEhGFGF3PCi9bOUyDPSOSjci5DKWpMzjYglhq+JiI0EX8u0/J0Apl3LmkcVcBH2jAAef/ZPcJUl1lubLuGqHT7c4yLdk42BnDDGEVegH6RhBvZ2tlw0WBgTmV6l2rzuBp72oPCZ4qdX0ZLk72+fIYxoVpS3MW2c3EAIUq23Z/C9enDMHYCDToz9x375GNQjVUhmVNLnbqKZ53FfdN95a8+j="

    /**
     * Fetches the helper again, this time with the application context and the listener built in
     * initSdk. If initSdk has not run first, the listener passed here is null. The token request
     * passes 3000 as its timeout argument.
     */
    private fun requestLoginToken() {
        authHelper = PhoneNumberAuthHelper.getInstance(this.applicationContext, tokenListener)

        authHelper!!.checkEnvAvailable()
        authHelper!!.userControlAuthPageCancel()
        authHelper!!.keepAllPageHideNavigationBar()
        authHelper!!.expandAuthPageCheckedScope(true)
        authHelper!!.getLoginToken(this@LoginActivity, 3000)
    }


    private fun initSdk() {
        // Each result arrives as JSON text parsed by TokenRet.fromJson. Any exception is caught,
        // so a payload that fails to parse leaves the screen as it was.
        tokenListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                "获取token成功：$s"
                try {
                    val ret = TokenRet.fromJson(s)
                    if ("600001" == ret.code) {
                        "唤起授权页成功：$s"
                    }
                    if ("600000" == ret.code) {
                        "获取token成功：$s"
                        val token = ret.token
                        "获取token成功：token:$token"
                        // The SDK token is sent as the credential, with an empty third field. The
                        // loading indicator is hidden on every result, but only 0 leads on. On
                        // that path the auth page is closed and its listener detached before
                        // finish.
                        viewModel.login3(LoginSource.Aliverify.source, LoginRequestModel(LoginSource.Aliverify.source, token, "")) {
                            authHelper!!.hideLoginLoading()
                            if (it == 0) {
                                jumpProvider.openWithBundle(this@LoginActivity, Bundle())
                                authHelper!!.quitLoginPage()
                                authHelper!!.setAuthListener(null)
                                finish()
                            }

                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onTokenFailed(s: String) {
                "获取token失败：token:$s"
                // Any failure clears the loading indicator before the code is read.
                authHelper!!.hideLoginLoading()
                try {
                    "700000" == TokenRet.fromJson(s).code
                } catch (e: java.lang.Exception) {
                }
            }
        }

        authHelper = PhoneNumberAuthHelper.getInstance(this@LoginActivity, tokenListener)
        authHelper!!.reporter.setLoggerEnable(true)
        authHelper!!.setAuthSDKInfo(authSdkInfo)

        // Vertical offsets grow down the page: logo at 80 (height 119, ending at 199), number
        // field at 280, slogan at 326, login button at 400 (height 48, ending at 448) and switch
        // at 472. The elements therefore stack without overlapping.
        authHelper!!.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoImgPath("nz_center1111")
                .setLogoWidth(140)
                .setLogoHeight(119)
                .setLogoOffsetY(80)
                .setNumFieldOffsetY(280)

                .setSloganOffsetY(326)
                .setLogBtnOffsetY(400)
                .setLogBtnHeight(48)

                .setLogBtnBackgroundPath("nz_login")

                .setSwitchOffsetY(472)

                .create()

        )
    }



    companion object {
        /**
         * Replaces the fragment in flContainer to match the page. commitAllowingStateLoss lets the
         * change go through even after state is saved, though it may then be lost on restore. A
         * null page keeps the current fragment. OTHER also turns on bind mode and passes "isReg",
         * which falls back to false when bindPhoneRequired holds no value.
         */
        private fun LoginActivity.onLoginPageChanged(page: LoginViewModel.LoginPage?) {
            when(page) {
                LoginViewModel.LoginPage.WECHAT -> {
                    supportFragmentManager.beginTransaction().replace(dataBinding.flContainer.id, LoginFragment()).commitAllowingStateLoss()
                }
                LoginViewModel.LoginPage.OTHER -> {
                    isBindMode = true
                    supportFragmentManager.beginTransaction().replace(dataBinding.flContainer.id,  BindPhoneFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("isReg", viewModel.bindPhoneRequired.value ?: false)
                        }
                    }).commitAllowingStateLoss()
                }
                else -> {

                }
            }
        }
    }

    override fun getPageType(): String? {
       return null
    }

    override fun getPageViewParams(): HashMap<String, String>? {
        return null
    }

    /**
     * initSdk must run before requestLoginToken, because the token request reuses the listener
     * that initSdk creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setup(this)
        dataBinding.viewModel = viewModel

        initSdk()
        requestLoginToken()

        viewModel.loginPage.observe(this) { page -> onLoginPageChanged(page) }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {

    }

    override fun initData() {
        // A missing intent or extra gives false, so the screen opens on the WECHAT page.
        isBindMode = intent?.getBooleanExtra("isBindMode", false) ?: false
        viewModel.loginPage.postValue(if(isBindMode) LoginViewModel.LoginPage.OTHER else LoginViewModel.LoginPage.WECHAT)

    }

    override fun onInitialize() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // In bind mode a second back press closes the whole app
    override fun onBackPressed() {
        // In bind mode the first press only sets exitPending and shows a toast. A second press
        // finishes every activity in ActivityStack and then kills this process.
        if (isBindMode) {
            if (exitPending) {
                ActivityStack.finishAll()
                Process.killProcess(Process.myPid())
            } else {
                exitPending = true
                ToastUtil.showToast(getString(R.string.maka_out_tip))
            }
            return
        }
        super.onBackPressed()
    }


}
