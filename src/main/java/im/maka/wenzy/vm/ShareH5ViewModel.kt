/*
 * Backs a share screen for one work. It builds a fixed list of share targets, and when one is
 * tapped it passes the work to a SharePresenter, opens a QR code screen, or copies the link to the
 * clipboard. bindView must run before shareWork because it creates the presenter; before that, the
 * presenter calls are skipped by the null-safe calls. The presenter's view callbacks show and hide
 * a single ProgressDialog held by the view model. When the work has no viewerUrl, shareWork
 * fetches the work detail first and continues in that request's callback.
 */
package im.maka.wenzy.vm

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.common.base.template.bean.MyProjectModel
import com.common.base.utils.AppInfoUtils
import com.common.base.utils.RxSchedulers
import com.common.base.utils.ToastUtil
import com.common.base.view.ProgressDialog
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.Presenter.SharePresenter
import im.maka.wenzy.R
import im.maka.wenzy.activity.QRCodeActivity
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.api.ApiUrl
import im.maka.wenzy.base.view.IShareBaseView
import im.maka.wenzy.bean.model.SimpleWorkResult
import im.maka.wenzy.bean.model.WorkResult

class ShareH5ViewModel : ViewModel() {

    private val httpClient = MakaApplicationLike.getHttpClient()

    /**
     * Replaced on each bindView, and released both on rebind and in onCleared.
     */
    private var presenter: SharePresenter? = null

    /**
     * Builds the options in display order and hands them to block synchronously. Each entry
     * carries an icon, the string resource id that shareWork later matches through
     * info.stringText, and the resolved label.
     */
    fun loadShareOptions(block: (ArrayList<MineViewModel.ListInfo>) -> Unit) {
        val list = ArrayList<MineViewModel.ListInfo>()
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_wechat_,
                R.string.wechat,
                MakaApplicationLike.getAppContext().getString(R.string.wechat)
            )
        )
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_wechat_moment,
                R.string.wechat_moment,
                MakaApplicationLike.getAppContext().getString(R.string.wechat_moment)
            )
        )
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_qq,
                R.string.qq,
                MakaApplicationLike.getAppContext().getString(R.string.qq)
            )
        )
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_qq_moment,
                R.string.qq_moment,
                MakaApplicationLike.getAppContext().getString(R.string.qq_moment)
            )
        )
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_code,
                R.string.code,
                MakaApplicationLike.getAppContext().getString(R.string.code)
            )
        )
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_link,
                R.string.link,
                MakaApplicationLike.getAppContext().getString(R.string.link)
            )
        )
        list.add(
            MineViewModel.ListInfo(
                R.drawable.icon_share_more,
                R.string.more,
                MakaApplicationLike.getAppContext().getString(R.string.more)
            )
        )
        block(list)
    }

    /**
     * Fills the logged-in uid and workId into the detail path; with no login uid, that segment is
     * empty. block runs only when WorkDetailObserver receives a WorkResult.
     */
    fun loadWorkDetail(workId: String, block: (WorkResult) -> Unit) {
        httpClient.getWork(
            "${HostConfig.getInstance().wwwUrl}mk-fe-node/works-store/v7/detail/{uid}/{works_id}"
                .replace("{uid}", DefaultUserRepo.getInstance().loginUid ?: "")
                .replace("{works_id}", workId)
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(WorkDetailObserver(block))
    }

    /**
     * Drops the old dialog because it was built with an earlier Activity, and releases any
     * previous presenter. It then creates a presenter bound to this Activity and calls
     * initShareLogin on it.
     */
    fun bindView(context: Activity) {
        progressDialog = null
        presenter?.release()
        presenter = SharePresenter(context, object : IShareBaseView {
            override fun onShareSuccess() {}

            override fun onShareFail(message: String?) {
                ToastUtil.showToast(message)
            }

            // Dismisses the dialog only if it exists and is showing.
            override fun hideDialog() {
                if (progressDialog != null && progressDialog?.isShowing == true)
                    progressDialog?.dismiss()
            }

            // Creates the dialog lazily and then reuses it. It is cancelable only when a cancel
            // listener is given, so a null listener keeps it from being cancelled.
            override fun showDialog(cancelListener: DialogInterface.OnCancelListener?) {
                if (progressDialog == null)
                    progressDialog = ProgressDialog(context)
                progressDialog?.setCancelable(cancelListener != null)
                progressDialog?.setOnCancelListener(cancelListener)
                progressDialog?.show()
            }
        })
            .also { it.initShareLogin() }
    }

    /**
     * Shared by showDialog and hideDialog. It stays null until the first showDialog after
     * bindView.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Releases the presenter together with the view model.
     */
    override fun onCleared() {
        presenter?.release()
        super.onCleared()
    }

    /**
     * Copies the work into a MyProjectModel with a fixed category, type and editor version, then
     * acts on the tapped option's string id.
     */
    fun shareWork(activity: Activity, info: MineViewModel.ListInfo, workResult: WorkResult) {
        val project = MyProjectModel()
        project.secondaryCategoryId = "4"
        project.type = "maka"
        project.editorVersion = "7"
        project.workId = workResult.workId
        project.uid = workResult.uid.toString()
        project.title = workResult.works_title
        project.description = workResult.description
        project.firstImage = workResult.firstImage
        project.viewerUrl = workResult.viewerUrl

        fun prepareQRCode(viewerUrl: String) {
            val intent = Intent()
            intent.setClass(activity, QRCodeActivity::class.java)
            intent.putExtra("url", viewerUrl)
            activity.startActivity(intent)
        }

        when ( info.stringText ) {
            // The integer sent to the presenter picks the channel, one per branch; for example,
            // wechat maps to 0 and sina maps to 4.
            R.string.wechat -> presenter?.shareProjectWithPermission(0, project)
            R.string.wechat_moment -> presenter?.shareProjectWithPermission(1, project)
            R.string.qq -> presenter?.shareProjectWithPermission(2, project)
            R.string.qq_moment -> presenter?.shareProjectWithPermission(3, project)
            R.string.sina -> presenter?.shareProjectWithPermission(4, project)

            // Uses the cached viewerUrl when it is non-empty. A null or empty one triggers a
            // detail fetch, and the QR screen opens from that callback, so it opens only after the
            // fetch delivers a result.
            R.string.code -> {
                if ( workResult.viewerUrl?.isNotEmpty() == true ) {
                    prepareQRCode(workResult.viewerUrl)
                } else {
                    loadWorkDetail(workResult.workId) {
                        prepareQRCode(it.viewerUrl)
                    }
                }
            }
            // Uses the same fallback as the code branch, but copies the url and shows a toast
            // instead of opening a screen.
            R.string.link -> {
                fun copy(viewerUrl: String) {
                    AppInfoUtils.copyToClipboard(MakaApplicationLike.getAppContext(), viewerUrl)
                    ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.copy_clipboard))
                }
                if ( workResult.viewerUrl?.isNotEmpty() == true ) {
                    copy(workResult.viewerUrl)
                } else {
                    loadWorkDetail(workResult.workId) {
                        copy(it.viewerUrl)
                    }
                }
            }
            R.string.poster -> {
                // Passes the first image URL through ApiUrl.withResize, then the presenter
                // downloads the image and shares it under code 7.
                val imageUrl = ApiUrl.withResize(project.firstImage, -1)
                presenter?.downloadAndShare(7, project.title, imageUrl)
            }

            else -> {
                // Any other option, such as more, shares the title and viewer url as plain text.
                presenter?.shareTextPlain(workResult.title, workResult.viewerUrl)
            }
        }
    }

    /**
     * 更新作品
     */
    fun updateWork(workId: String, workResult: SimpleWorkResult, block: (Boolean) -> Unit) {
        // Builds the path with the uid and workId like loadWorkDetail and sends the
        // SimpleWorkResult with putWork. UpdateWorkObserver turns the outcome into true or false
        // for block.
        httpClient.putWork(
            "${HostConfig.getInstance().wwwUrl}mk-fe-node/works-store/v7/deteil/{uid}/{worksId}"
                .replace("{uid}", DefaultUserRepo.getInstance().loginUid ?: "")
                .replace("{worksId}", workId),
            workResult
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(UpdateWorkObserver(block))
    }
}
