/*
 * Shows a bottom sheet that offers share targets for one work and lets the user edit its title,
 * description and cover before sharing. Setup waits until the fragment is resumed, then reads the
 * work from the arguments and keeps a clone as the editable copy. Text watchers and the image
 * upload write only into that clone. Focus loss, share clicks, uploads and onDestroy call
 * refreshWork, which diffs the original against the clone, sends any change through
 * ShareH5ViewModel and, on success, makes a fresh clone the saved state and redraws the fields.
 */
package im.maka.wenzy.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.utils.ToastUtil
import com.common.base.utils.TrackUtils
import com.common.base.view.ProgressDialog
import com.common.core.view.textbanner.TextBanner
import im.maka.wenzy.R
import im.maka.wenzy.activity.PictureChooseActivity
import im.maka.wenzy.adapter.H5ShareAdapter
import im.maka.wenzy.base.fragment.BaseBottomDialogFragment
import im.maka.wenzy.base.upload.images.UserImageManager
import im.maka.wenzy.base.utils.http.HostConfig
import im.maka.wenzy.bean.model.WorkResult
import im.maka.wenzy.databinding.FragmentH5shareBinding
import im.maka.wenzy.utils.DialogHelper
import im.maka.wenzy.utils.diffWorkResult
import im.maka.wenzy.vm.ShareH5ViewModel
import com.common.ktex.loadImage
import kotlinx.coroutines.launch
import java.io.File

class H5ShareBottomFragment : BaseBottomDialogFragment<FragmentH5shareBinding>() {
    private var work: WorkResult? = null//需要修改的作品
    private var modifiedWork: WorkResult? = null//修改后的作品
    private var workId: String? = null
    private var isVideo: Boolean? = null

    /**
     * Stays a no-op until the resumed setup replaces it, so any call made before then sends
     * nothing.
     */
    var refreshWork: () -> Unit = {}

    /**
     * Set to true when refreshWork sends an update, before its result is known, and never set back
     * to false.
     */
    private var pendingSave: Boolean = false
    private var progressDialog: ProgressDialog? = null
    private val textBanner = TextBanner()


    private val viewModelLazy = viewModels<ShareH5ViewModel>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_h5share
    }

    override fun onInitialize() {
    }


    override fun getPageType(): String? {
        return "share_page"
    }

    override fun getPageParams(): HashMap<String, String>? {
        return hashMapOf()
    }


    override fun onDestroy() {
        textBanner.removeCallbacksAndMessages(null)
        // A final refreshWork pushes any unsaved edits. dismissCallback runs only once an update
        // has been sent.
        refreshWork()
        if (pendingSave) {
            dismissCallback?.invoke(true)
        }

        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below runs only once the fragment reaches RESUMED, so listeners, the adapter
        // and the real refreshWork do not exist before then.
        lifecycleScope.launchWhenResumed {
            work = arguments?.getParcelable("work")

            runCatching {
                // If cloning throws or work is null, modifiedWork stays null and every edit,
                // upload and refreshWork call has no effect.
                modifiedWork = work?.clone() as WorkResult?
            }

            // Falls back from the argument to the work's own id, then to an empty string, so
            // workId is never null after this line.
            workId = arguments?.getString("workId") ?: work?.workId ?: ""
            // True only when the argument is exactly "1"; a missing argument reads as "0" and
            // gives false.
            isVideo = arguments?.getString("isVideo", "0") == "1"

            // The view model is bound to the activity before any of its load, share or update
            // calls below.
            viewModelLazy.value.bindView(requireActivity())

            dialog?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setDialogBackgroundColor(this, Color.WHITE)
                }
            }

            dialog?.setCanceledOnTouchOutside(true)

            binding?.ivClose?.setOnClickListener {
                dismissAllowingStateLoss()
            }

            binding?.rvList?.layoutManager = GridLayoutManager(requireContext(), 5)

            val shareAdapter = createH5ShareAdapter()

            // The adapter is filled from the callback, so the list can stay empty until the
            // options arrive.
            viewModelLazy.value.loadShareOptions { shareAdapter.setData(it) }

            binding?.rvList?.adapter = shareAdapter

            binding?.rvList?.addItemDecoration(createItemDecoration())

            // Pending edits are pushed first, but the share uses work, the last saved state, and
            // is skipped when work is null.
            shareAdapter.itemClickListener = { data ->
                refreshWork()
                val workIdParams: String = if (TextUtils.isEmpty(workId)) "h5" else workId ?: "h5"
                data?.let {
                    viewModelLazy.value.shareWork(requireActivity(), it, work ?: return@let)
                }
            }

            // Example: thumb "" shows firstImage in ivCover1 and hides ivCover2; a non-empty thumb
            // shows it in ivCover2 and hides ivCover1; a null thumb only hides ivCover2. The
            // setText calls also fire the text watchers, which copy the same text into
            // modifiedWork.
            val initBlock: () -> Unit = {
                if (work?.thumb?.isEmpty() == true) {
                    binding?.ivCover1?.visibility = View.VISIBLE
                    binding?.ivCover1?.loadImage(
                        work?.firstImage ?: ""
                    )
                }

                binding?.etTitle?.setText(work?.title.toString())
                binding?.etContent?.setText(work?.description.toString())

                if (work?.thumb?.isNotEmpty() == true) {
                    binding?.ivCover2?.visibility = View.VISIBLE
                    binding?.ivCover1?.visibility = View.GONE
                    binding?.ivCover2?.loadImage(
                        work?.thumb ?: ""
                    )
                } else {
                    binding?.ivCover2?.visibility = View.GONE
                }
            }

            initBlock()

            // Only viewerUrl is copied from the loaded detail, and the fields are redrawn in a new
            // coroutine in this block's scope instead of directly inside the callback.
            if (work?.viewerUrl == null) {
                viewModelLazy.value.loadWorkDetail(workId ?: "") { res ->
                    work?.viewerUrl = res?.viewerUrl
                    this@launchWhenResumed.launch { initBlock() }
                }
            }


            refreshWork = {
                work?.let { w ->
                    modifiedWork?.let { modifyWork ->
                        w.diffWorkResult(modifyWork).apply {
                            // second of the diff result decides whether anything changed, and
                            // first is what gets sent as the update.
                            if (second) {
                                pendingSave = true
                                viewModelLazy.value.updateWork(w.workId, first) {
                                    if (it) {
                                        // A new clone is stored, so later edits to modifiedWork do
                                        // not also change the saved work.
                                        work = modifyWork.clone() as WorkResult
                                        initBlock()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            binding?.cvCover?.setOnClickListener {
                val h5ShareIntent = Intent()
                h5ShareIntent.setClass(requireContext(), PictureChooseActivity::class.java)
                // Request code 999 is matched in onActivityResult.
                startActivityForResult(h5ShareIntent, 999)
            }

            binding?.etTitle?.addTextChangedListener(createTextWatcher())

            binding?.etContent?.addTextChangedListener(createContentTextWatcher())

            binding?.etTitle?.onFocusChangeListener = createFocusChangeListener()

            binding?.etContent?.onFocusChangeListener = createContentFocusChangeListener()

            // swallow clicks on the sheet body
            binding?.root?.setOnClickListener { }

        }
    }

    /**
     * Losing focus in the description field saves the edits; typing alone never sends anything.
     */
    private fun createContentFocusChangeListener() =
        View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus.not()) {
                refreshWork()
            }
        }

    private fun createContentTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Only the clone changes on each keystroke; the server sees the text at the next
            // refreshWork.
            modifiedWork?.setDescription(s.toString())
        }
    }

    /**
     * Same save-on-blur rule as the description field, applied to the title.
     */
    private fun createFocusChangeListener() =
        View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                refreshWork()
            }
        }

    private fun createTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            modifiedWork?.setTitle(s.toString())
        }
    }

    private fun createItemDecoration() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Adds 30dp below every grid cell; at density 2.75 that is 82.5, which toInt truncates
            // to 82 px.
            outRect.bottom = (30 * resources.displayMetrics.density).toInt()
        }
    }

    private fun createH5ShareAdapter(): H5ShareAdapter {
        return H5ShareAdapter(requireContext()).apply {
            // The adapter pulls the fragment's trackParams each time it asks, so it gets the map's
            // current contents.
            shareParamsProvider = { trackParams }

            lastItemListener = {
                TrackUtils.trackFragment(this@H5ShareBottomFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            999 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val list = data.getStringArrayListExtra("result")
                    // Only the first chosen path is used; any extra entries are ignored.
                    if (list.isNullOrEmpty().not() && list?.size!! > 0) {
                        val file = File(list[0])
                        if (!file.exists()) {
                            // A path whose file no longer exists ends here, with no upload and no
                            // progress dialog.
                            ToastUtil.showToast(getString(R.string.no_exist))

                            return
                        }

                        val task = UserImageManager.getInstance().addImageAsync(
                            file.absolutePath,
                            0,
                            this::onImageUploaded
                        )
                        // Cancelling the progress dialog cancels the upload task and allows it to
                        // be interrupted.
                        progressDialog = DialogHelper.showProgressDialog(requireActivity()) { dialog: DialogInterface ->
                            cancelUpload(task, dialog)
                        }

                    }
                }
            }
        }
    }

    private fun cancelUpload(task: AsyncTask<*, *, *>, dialog: DialogInterface) {
        task.cancel(true)
    }

    private fun onImageUploaded(image: UserImageManager.UserImage?) {
        // Both failure cases end with the same error toast, and the progress dialog is still
        // dismissed below.
        if (image == null || image.url == null) {
            ToastUtil.showResource(R.string.maka_upload_file_error)
        } else {
            // Example: "a/b.jpg" becomes HostConfig.imageHostUrl + "a/b.jpg"; any URL starting
            // with "http", including "https", stays unchanged.
            if (!image.url.startsWith("http")) {
                image.url = HostConfig.imageHostUrl + image.url
            }

            Uri.parse(image.url)
            // The new image reaches the cover view only after the update succeeds and initBlock
            // runs, and it is shown only while thumb is empty.
            modifiedWork?.setFirstImage(image.url)
            refreshWork()
        }
        progressDialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null): H5ShareBottomFragment {
            // A null bundle becomes an empty one; the keys read later are "work", "workId" and
            // "isVideo".
            var args = bundle
            if (args == null) args = Bundle()
            return H5ShareBottomFragment().apply { arguments = args }
        }
    }
}
