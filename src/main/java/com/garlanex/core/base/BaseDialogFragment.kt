/*
 * Wraps a dialog fragment's layout in a LoadingLayout so subclasses can switch between loading,
 * empty, error and content states. It can also show or hide a blocking loading dialog through the
 * child fragment manager. onCreateView creates the wrapper only when withLoadingLayout is true,
 * and the state methods forward to it. Those methods do nothing while the wrapper is null. Taps on
 * retry in the wrapper are routed to onRetry.
 */
package com.garlanex.core.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.common.core.extensions.createAutoClearedValue
import com.garlanex.core.view.loading.LoadingLayout

abstract class BaseDialogFragment(
  @LayoutRes private val layoutId: Int,
  private val withLoadingLayout: Boolean
) : DialogFragment(), LoadingStateView, DialogController {

  constructor(@LayoutRes layoutId: Int) : this(layoutId, true)

  override fun showLoadingDialog(cancellable: Boolean, onCancelListener: DialogInterface.OnCancelListener) {
    LoadingDialogFragment.showLoadingDialog(childFragmentManager, cancellable, onCancelListener)
  }

  protected var mLoadingLayout: LoadingLayout? by createAutoClearedValue()

  override fun isContentShown(): Boolean {
    // Without a wrapper, the content always counts as shown. With a wrapper that is not yet
    // created, it counts as not shown.
    return if (withLoadingLayout) mLoadingLayout?.isContentShowing ?: false else true
  }

  /**
   * The empty and retry texts are not forwarded. Only the state switches, and the same holds for
   * showError.
   */
  override fun showEmpty(emptyText: String?, retryText: String?) {
    mLoadingLayout?.showEmpty()
  }

  override fun showLoading() {
    mLoadingLayout?.showLoading()
  }

  override fun showError(errorText: String?, retryText: String?) {
    mLoadingLayout?.showError()
  }

  override fun hideDialog() {
    LoadingDialogFragment.dismissLoadingDialog(childFragmentManager)
  }

  override fun showContent() {
    mLoadingLayout?.showContent()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Makes the dialog window's background transparent so only the inflated layout is drawn.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // attachToRoot is false because the fragment system attaches the returned view, which may be
    // the wrapper rather than this view.
    val contentView = inflater.inflate(layoutId, container, false)
    val view = if (withLoadingLayout) {
      // The wrapper becomes the fragment's root view and holds the inflated layout as its content.
      mLoadingLayout = LoadingLayout(requireContext()).apply {
        setContentView(contentView)
        setRetryAction {
          onRetry()
        }
      }
      mLoadingLayout
    } else {
      contentView
    }
    return view
  }

  open fun onLoadData() {
  }

  protected open fun onRetry() {
  }

}
