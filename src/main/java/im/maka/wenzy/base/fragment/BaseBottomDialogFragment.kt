/*
 * Builds a bottom-sheet dialog fragment around a data-binding layout and wires it into page-view
 * tracking. onCreate records the screen aspect ratio and, when the subclass supplies page params,
 * stamps them with page-view fields before storing what TrackUtils.attachPageParams returns in
 * trackParams. onCreateDialog applies themeResId, derives a dialog height from the screen, and
 * returns a BaseBottomSheetDialog whose dismiss hides the keyboard and fires dismissCallback.
 * Subclasses must set themeResId and canceledOnTouchOutside before onCreateDialog runs, because
 * both are read only there.
 */
package im.maka.wenzy.base.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.common.base.PageIdGenerator
import com.common.base.utils.TrackUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import im.maka.wenzy.R
import im.maka.wenzy.base.dialog.BaseBottomSheetDialog
import com.common.core.statusbar.StatusBarHelper

/**
 * 底部 Dialog Fragment基类
 */
abstract class BaseBottomDialogFragment<T : ViewDataBinding> : BottomSheetDialogFragment() {

    /**
     * The dialog's dismiss override always invokes this with false.
     */
    protected var dismissCallback: ((Boolean) -> Unit)? = null

    /**
     * Stays null until onCreateView runs, and stays null if inflation yields no binding, in which
     * case the superclass view is returned instead.
     */
    protected var binding: T? = null

    /**
     * Screen height over width, set in onCreate; for example, 2400 by 1080 pixels gives about
     * 2.22.
     */
    protected var aspectRatio: Float = 0f

    /**
     * Passed to BaseBottomSheetDialog as an Int, so any fraction is truncated.
     */
    protected var dialogHeight: Float = 0f
    /**
     * 是否可以取消
     */
    protected var canceledOnTouchOutside: Boolean = false

    /**
     * Stays null when getPageParams returns null.
     */
    protected var trackParams : HashMap<String,String?>? = null
    abstract fun getLayoutId(): Int

    open fun onInitialize() {}

    /**
     * 页面类型
     */
    abstract fun getPageType():String?

    protected var themeResId:Int = R.style.ShareDialogFragment

    /**
     * 页面相关埋点参数
     */
    abstract fun getPageParams():HashMap<String,String>?

    /***
     * 设置背景颜色 api需要>=23
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setDialogBackgroundColor(dialog: Dialog, @ColorInt color: Int) {
        // Does nothing if the dialog has no window yet.
        dialog.window?.let { window ->
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val background = GradientDrawable()

            // Add background to dialog
            val solidBackground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
            }
            // The unfilled first layer sits beneath the coloured one, so any area the coloured
            // layer leaves uncovered shows nothing.
            val layers = arrayOf<Drawable>(background, solidBackground)
            val layerDrawable = LayerDrawable(layers).apply {
                // Insets the coloured layer's top by the full display height in pixels, so it
                // paints only below that offset within the window bounds.
                setLayerInsetTop(1, displayMetrics.heightPixels)
            }
            window.setBackgroundDrawable(layerDrawable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().resources.displayMetrics?.let {
            aspectRatio = it.heightPixels.toFloat() / it.widthPixels
        }
        // The cast lets nullable values such as getPageType() be stored. The subclass's own map is
        // filled in place, not copied.
        @Suppress("UNCHECKED_CAST")
        (getPageParams() as HashMap<String, String?>?)?.let {
            it["event_type"] = "page_view"
            it["page_type"] = getPageType()
            // Both branches request an instance id keyed by the page type, with the empty string
            // used when it is null.
            val pageInstId = if(it["page_type"]?.isEmpty() == true) {
                PageIdGenerator.getInstance().getPageInstanceId(getPageType()?:"")
            } else {
                PageIdGenerator.getInstance().getPageInstanceId(it["page_type"]?:"")
            }
            it["page_inst_id"] = pageInstId
            it["pageview_event_id"] = PageIdGenerator.getInstance().generateRandomId("page_view")
            trackParams = TrackUtils.attachPageParams(this,it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before the dialog is built so that theme, passed below, reflects themeResId.
        setStyle(STYLE_NORMAL, themeResId)
        // Screen height minus a fixed dimension and the status-bar height; for example, 2400 − 40
        // − 80 gives 2280.
        dialogHeight = (ScreenUtils.getScreenHeight() - requireContext().resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_40) - StatusBarHelper.getStatusBarHeight(requireActivity())).toFloat()
        return object : BaseBottomSheetDialog(requireContext(), theme,dialogHeight.toInt()) {
            override fun dismiss() {
                // requireView needs the fragment's view to still exist when dismiss runs.
                KeyboardUtils.hideSoftInput(requireView())
                // 通知关闭回调
                dismissCallback?.invoke(false)
                super.dismiss()
            }
        }.apply {
            // The flag defaults to false, so outside taps do not cancel unless a subclass sets it
            // earlier.
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            // setDialogBackgroundColor relies on LayerDrawable.setLayerInsetTop, which needs API
            // 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDialogBackgroundColor(this,Color.WHITE)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.let {
            // Uses the fragment itself as lifecycle owner, whereas TBaseFragment uses
            // viewLifecycleOwner.
            it.lifecycleOwner = this
            return it.root
        }?: kotlin.run {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.onViewCreated(this)
    }

}
