/*
 * Provides a base fragment that can put its inflated layout inside a LoadingLayout to switch among
 * loading, empty, error and content states. It can also show or dismiss a loading dialog owned by
 * its child fragment manager. The wrapper is created in onCreateView only when withLoadingLayout
 * is true. Every state call is a no-op until then, and a retry tap on the wrapper calls onRetry.
 */
package com.garlanex.core.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.common.core.extensions.createAutoClearedValue
import com.garlanex.core.view.loading.LoadingLayout

abstract class BaseFragment(
  @LayoutRes private val layoutId: Int,
  private val withLoadingLayout: Boolean) : Fragment(), LoadingStateView, DialogController {

  /**
   * Defaults to using the loading wrapper.
   */
  constructor(@LayoutRes layoutId: Int) : this(layoutId, true)

  override fun showLoadingDialog(cancellable: Boolean, onCancelListener: DialogInterface.OnCancelListener) {
    LoadingDialogFragment.showLoadingDialog(childFragmentManager, cancellable, onCancelListener)
  }

  protected var mLoadingLayout: LoadingLayout? by createAutoClearedValue()

  override fun isContentShown(): Boolean {
    // Reports true when there is no wrapper at all. It reports false when a wrapper is expected
    // but absent.
    return if (withLoadingLayout) mLoadingLayout?.isContentShowing ?: false else true
  }

  override fun showEmpty(emptyText: String?, retryText: String?) {
    // Only the state changes. Neither text reaches the LoadingLayout, and showError works the same
    // way.
    mLoadingLayout?.showEmpty()
  }

  override fun showLoading() {
    mLoadingLayout?.showLoading()
  }

  override fun showError(errorText: String?, retryText: String?) {
    mLoadingLayout?.showError()
  }

  override fun hideDialog() {
    // Dismisses whatever loading dialog the child fragment manager holds under its tag. It does
    // nothing if there is none.
    LoadingDialogFragment.dismissLoadingDialog(childFragmentManager)
  }

  override fun showContent() {
    mLoadingLayout?.showContent()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val contentView = inflater.inflate(layoutId, container, false)
    val view = if (withLoadingLayout) {
      mLoadingLayout = LoadingLayout(requireContext()).apply {
        setContentView(contentView)
        setRetryAction { onRetry() }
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
