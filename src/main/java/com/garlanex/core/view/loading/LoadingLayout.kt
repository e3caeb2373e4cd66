/*
 * Builds a frame that swaps between a loading panel, an empty panel, an error panel and a
 * caller-supplied content view, so that only one of them is visible at a time. Each constructor
 * inflates the loading layout and the error panel, then starts the loading animation with Glide.
 * Each show method makes its own panel visible, hides the other three, and posts a height
 * adjustment for that panel. The retry buttons on the error and empty panels both call the same
 * stored action, so a maintainer must call setRetryAction for retry to do anything.
 */
package com.garlanex.core.view.loading

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garlanex.core.R

class LoadingLayout : FrameLayout {

    /**
     * With a non-null parent, LayoutInflater.inflate attaches the layout and returns that parent,
     * so this field holds this same layout.
     */
    private var root: FrameLayout? = null

    /**
     * The panels, texts and retry buttons are null until their layout is inflated. The empty panel
     * stays null until the first showEmpty call.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var emptyTextView: TextView? = null
    private var emptyRetryView: TextView? = null
    private var errorView: View? = null
    private var errorTextView: TextView? = null
    private var errorRetryView: TextView? = null

    private var contentView: View? = null
    /**
     * Read only when a retry button is clicked, so it can be set at any point after construction.
     */
    private var retryAction: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context)
    }


    private fun checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
        }
    }

    /**
     * Panels are set to INVISIBLE rather than GONE, so they keep their space in the layout. A view
     * that is already hidden is left untouched.
     */
    private fun hideContent() {
        if (contentView != null && contentView!!.visibility == View.VISIBLE) {
            contentView!!.visibility = View.INVISIBLE
        }
    }

    private fun hideEmpty() {
        if (emptyView != null && emptyView!!.visibility == View.VISIBLE) {
            emptyView!!.visibility = View.INVISIBLE
        }
    }

    private fun hideError() {
        if (errorView != null && errorView!!.visibility == View.VISIBLE) {
            errorView!!.visibility = View.INVISIBLE
        }
    }

    private fun hideLoading() {
        if (loadingView != null && loadingView!!.visibility == View.VISIBLE) {
            loadingView!!.visibility = View.INVISIBLE
        }
    }

    private fun initViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        root = inflater.inflate(R.layout.loading_view, this) as FrameLayout
        loadingView = root!!.findViewById(R.id.view_loading)
        val ivLoading = loadingView?.findViewById<ImageView>(R.id.iv_loading)
        if (ivLoading != null) {
            Glide.with(context).load(R.mipmap.img_loading).into(ivLoading)
        }
        // The error stub is inflated right away and then hidden at the end of this method, so
        // showError only needs to toggle visibility.
        val stubError = root?.findViewById<ViewStub>(R.id.stub_error)
        if (stubError != null) {
            errorView = stubError.inflate()
            errorTextView = findViewById(R.id.tv_error)
            errorRetryView = findViewById(R.id.tv_retry)
            if (errorRetryView != null) {
                errorRetryView!!.setOnClickListener {
                    retryAction?.invoke()
                }
            }
        }
        hideError()
    }

    fun showEmpty(emptyText: String? = null, retryText: String? = null) {
        checkMainThread()
        // After ViewStub.inflate the stub leaves the view tree. Only the first call finds it and
        // inflates the panel; every later call takes the else branch and just shows the existing
        // panel again.
        val stubEmpty = root?.findViewById<ViewStub>(R.id.stub_empty)
        if (stubEmpty != null) {
            emptyView = stubEmpty.inflate()
            emptyTextView = findViewById(R.id.tv_empty)
            emptyRetryView = findViewById(R.id.tv_retry)
            if (emptyRetryView != null) {
                emptyRetryView!!.setOnClickListener { v ->
                    retryAction?.invoke()
                }
            }
        } else {
            emptyView?.visibility = View.VISIBLE
        }
        // A null argument keeps the text that is already shown.
        if (emptyText != null) {
            emptyTextView?.text = emptyText
        }
        if (retryText != null) {
            emptyRetryView?.text = retryText
        }
        postAdjustHeight(emptyView)
        hideLoading()
        hideError()
        hideContent()
    }

    fun showError(
        errorText: String? = null,
        retryText: String? = null
    ) {
        checkMainThread()
        errorView?.visibility = VISIBLE
        if (errorText != null) {
            errorTextView?.text = errorText
        }
        if (retryText != null) {
            errorRetryView?.text = retryText
        }
        postAdjustHeight(errorView)
        hideLoading()
        hideEmpty()
        hideContent()
    }

    fun showLoading() {
        checkMainThread()
        loadingView?.visibility = VISIBLE
        postAdjustHeight(loadingView)
        hideEmpty()
        hideError()
        hideContent()
    }

    /**
     * The work is posted so that it runs after the panel has been laid out and has a real
     * on-screen rectangle.
     */
    private fun postAdjustHeight(v: View?) {
        v?.let {
            v.post(Runnable { adjustHeight(it) })
        }
    }

    /**
     * Shrinks the panel to the part of it that is actually visible on screen. For example, if a
     * 1000px panel shows only 600px, its height becomes 600. A result of 0 means nothing is
     * visible, so the params are left unchanged.
     */
    private fun adjustHeight(view: View) {
        val rect = Rect()
        //这边要用getGlobalVisibleRect，只有这样才能实际的显示的区域大小,没有Y轴值-ScrollY的值
        view.getGlobalVisibleRect(rect)
        val height: Int = rect.height()
        if (height > 0) {
            val layoutParams = view.layoutParams
            layoutParams.height = height
            view.layoutParams = layoutParams
        }
    }

    val isContentShowing: Boolean
        get() = contentView != null && contentView!!.visibility == VISIBLE

    fun showContent() {
        checkMainThread()
        if (contentView != null) {
            contentView!!.visibility = VISIBLE
        }
        hideLoading()
        hideEmpty()
        hideError()
    }

    /**
     * Only the first view is kept; later calls are ignored. Index 0 places the content beneath the
     * overlay panels. The content stays hidden until showContent is called.
     */
    fun setContentView(view: View) {
        if (contentView != null) {
            return
        }
        contentView = view
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        root?.addView(view, 0, lp)
        hideContent()
    }

    fun setRetryAction(retryAction: () -> Unit) {
        this.retryAction = retryAction
    }

    fun reset() {
    }
}
