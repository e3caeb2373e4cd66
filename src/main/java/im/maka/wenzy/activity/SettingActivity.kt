/*
 * Builds the settings page by wiring click handlers onto rows of the bound layout: back, account
 * security, privacy policy in an external viewer, a report web page, a model filing notice, cache
 * clearing and logout. Cache clearing is the only flow with state. It reuses one progress dialog
 * and keeps the running task so that cancelling the dialog can stop it. When the task calls back,
 * it reports the freed size or an error. Logout is not done here; the page only posts an event for
 * subscribers to act on.
 */
package im.maka.wenzy.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.ToastUtil
import com.common.base.view.ProgressDialogNew
import com.common.core.statusbar.StatusBarHelper
import com.garlanex.core.RxBus
import com.garlanex.user.bus.LogoutBus

import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.base.utils.system.PhotoRequest
import im.maka.wenzy.databinding.ActivitySettingBinding
import im.maka.wenzy.dialog.RemindAlertDialog
import im.maka.wenzy.utils.DialogHelper

@Route(path = "/mine/settingActivity")
class SettingActivity : TBaseActivity<ActivitySettingBinding>() {

    private var clearCacheDialog: RemindAlertDialog? = null
    private var clearCacheTask: AsyncTask<String, String, String>? = null

    override fun onInitialize() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
    }

    override fun initData() {
        // Sizes the spacer view to the status bar height so the page content starts below the
        // status bar.
        dataBinding.viewPadding.layoutParams.height = StatusBarHelper.getStatusBarHeightStatic(this)
        dataBinding.ivBack.setOnClickListener {
            finish()
        }
        dataBinding.clAccount.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, AccountSafeActivity::class.java)
            startActivity(intent)
        }
        dataBinding.clAbout.setOnClickListener {
        }
        dataBinding.clPrivacy.setOnClickListener {
            // runCatching swallows the failure when no app can open the link, so the tap does
            // nothing instead of crashing.
            runCatching {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(getString(R.string.user_privacy_url)))
                startActivity(intent)
            }
        }
        dataBinding.clPrivacySetting.setOnClickListener {

        }
        dataBinding.clJubao.setOnClickListener {
            WebViewActivity.open(
                this,
                "https://app.example/viewer/report?mode=",
                "举报",
                false,
                false,
                100
            )
        }
        dataBinding.clSuanfabeian.setOnClickListener {
            // Both buttons get empty listeners; the dialog only shows the filing text.
            DialogHelper.showConfirmDialog(
                this,
                "模型备案公示",
                "模型名称：状元生文对话生成算法\n备案号：网信算备440105163415401240015号",
                "取消", "确定",
                { _, _ -> },
                { _, _ -> })
        }
        dataBinding.cleanCacheText.setOnClickListener {
            runCatching {
                // The progress dialog is created on first use and reused on later taps. It is
                // shown only if not already showing, so repeated taps do not stack it.
                if (progressDialog == null) {
                    progressDialog = ProgressDialogNew(this)
                }
                progressDialog?.setCancelable(true)
                // Cancelling the dialog cancels the stored task with interruption allowed.
                progressDialog?.setOnCancelListener(fun(di: DialogInterface) {
                    clearCacheTask?.cancel(true)
                })
                if (progressDialog != null && !progressDialog!!.isShowing) {
                    progressDialog?.show()
                }
                // The returned task is kept so the cancel listener above can reach it. Each tap
                // starts a new task and replaces the reference.
                clearCacheTask = PhotoRequest.clearCache(object : PhotoRequest.Callback {
                    override fun onResult(size: String) {
                        progressDialog?.dismiss()
                        // On success, the dialog shows the tip text followed by the size string
                        // the task reports.
                        clearCacheDialog = RemindAlertDialog(
                            this@SettingActivity,
                            arrayOf(
                                getString(R.string.maka_ok)
                            ),
                            "",
                            getString(R.string.clear_cache_tip) + size
                        ) { _, _ ->
                            clearCacheDialog?.dismiss()
                        }
                        clearCacheDialog?.show()
                    }

                    override fun onEmpty() {
                        progressDialog?.dismiss()
                        ToastUtil.showResource(R.string.maka_clear_error)
                    }
                })
            }
        }
        dataBinding.tvLogout.setOnClickListener {
            RxBus.getInstance().post(LogoutBus(0L))
        }
        dataBinding.clPush.setOnClickListener {
        }
    }

    override fun getPageType(): String? {
        return null
    }

    override fun getPageViewParams(): HashMap<String, String>? {
        return null
    }
}
