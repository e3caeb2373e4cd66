/*
 * Shows a bottom sheet of share targets and reports the tapped view's id to a listener.
 * newInstance packs title and content into the arguments, which onCreate reads back, dismissing
 * the sheet if there are none. setChannels and setOnShareCallbackListener should be called before
 * the dialog is created, because onCreateDialog inflates the layout, wires every target plus the
 * cancel and close views to onClick, and applies the channel filter only once. onClick only
 * forwards the id, so closing the sheet is left to the listener.
 */
package com.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 分享渠道选择底部弹窗
 */
class ShareDialog : BottomSheetDialogFragment(), View.OnClickListener {


    //分享标题
    private var title: String? = ""

    //分享内容
    private var content: String? = ""

    //分享回调
    private var shareCallbackListener: OnShareCallbackListener? = null

    //需要显示的分享渠道  可多个
    private var shareChannels: List<String>? = null

    /**
     * With a null list every target stays visible. Otherwise all seven rows are hidden first and
     * each recognized name re-shows its row. Unknown names are ignored, and the link and QR code
     * rows have no matching name. For example, listOf("qq", "wechat") leaves only the QQ and
     * WeChat rows visible, and an empty list hides all of them.
     */
    private fun setupChannelVisibility(contentView: View?) {
        if (shareChannels != null) {
            contentView?.findViewById<LinearLayout>(R.id.ll_weixin)?.isVisible = false
            contentView?.findViewById<LinearLayout>(R.id.ll_circle)?.isVisible = false
            contentView?.findViewById<LinearLayout>(R.id.ll_qq)?.isVisible = false
            contentView?.findViewById<LinearLayout>(R.id.ll_zone)?.isVisible = false
            contentView?.findViewById<LinearLayout>(R.id.ll_weibo)?.isVisible = false
            contentView?.findViewById<LinearLayout>(R.id.ll_link)?.isVisible = false
            contentView?.findViewById<LinearLayout>(R.id.ll_qrcode)?.isVisible = false
            shareChannels?.forEach {
                when (it) {
                    "wechat" -> {
                        contentView?.findViewById<LinearLayout>(R.id.ll_weixin)?.isVisible = true
                    }
                    "wechat_timeline" -> {
                        contentView?.findViewById<LinearLayout>(R.id.ll_circle)?.isVisible = true
                    }
                    "qq" -> {
                        contentView?.findViewById<LinearLayout>(R.id.ll_qq)?.isVisible = true
                    }
                    "sina" -> {
                        contentView?.findViewById<LinearLayout>(R.id.ll_weibo)?.isVisible = true
                    }
                    "qzone" -> {
                        contentView?.findViewById<LinearLayout>(R.id.ll_zone)?.isVisible = true
                    }
                }
            }

        }
    }

    /**
     * 设置分享结果的回调
     */
    fun setOnShareCallbackListener(onShareCallbackListener: OnShareCallbackListener) {
        this.shareCallbackListener = onShareCallbackListener
    }

    /**
     * 配置渠道 为 null 时不生效 表示全部渠道都开放
     * @param channels 渠道（可多个）
     */
    fun setChannels(channels: List<String>? = null) {
        // The list is read only when the dialog is built, so setting it later does not change a
        // sheet that is already showing.
        this.shareChannels = channels;
    }

    /**
     * The id passed on can be R.id.cancel or R.id.iv_close as well as a channel row, so the
     * listener compares it against these layout ids.
     */
    override fun onClick(v: View?) {
        shareCallbackListener?.onShareChannelSelected(v!!.id)
    }

    interface OnShareCallbackListener {
        /**
         * 分享渠道选中,其中 id == R.id.cancel 表示取消.
         * @param id 对应分享渠道的view的id
         */
        fun onShareChannelSelected(id: Int)
    }

    /**
     * Without arguments the sheet is dismissed right away; otherwise title and content are read
     * from the keys that newInstance writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle == null) {
            dismissAllowingStateLoss()
        }
        bundle?.let {
            title = it.getString("arg1")
            content = it.getString("arg2")
        }

    }

    companion object FACTORY {
        /**
         * Use this instead of the constructor so that onCreate finds the arg1 and arg2 keys it
         * reads.
         */
        fun newInstance(arg1: String, arg2: String): ShareDialog {
            val args = Bundle()
            args.putString("arg1", arg1)
            args.putString("arg2", arg2)
            val fragment = ShareDialog()
            fragment.arguments = args
            return fragment
        }
    }

    fun reset() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.layout_share, null).apply {
            findViewById<LinearLayout>(R.id.ll_weixin).setOnClickListener(this@ShareDialog)
            findViewById<LinearLayout>(R.id.ll_circle).setOnClickListener(this@ShareDialog)
            findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener(this@ShareDialog)
            findViewById<LinearLayout>(R.id.ll_zone).setOnClickListener(this@ShareDialog)
            findViewById<LinearLayout>(R.id.ll_weibo).setOnClickListener(this@ShareDialog)
            findViewById<LinearLayout>(R.id.ll_link).setOnClickListener(this@ShareDialog)
            findViewById<LinearLayout>(R.id.ll_qrcode).setOnClickListener(this@ShareDialog)
            findViewById<Button>(R.id.cancel).setOnClickListener(this@ShareDialog)
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(this@ShareDialog)
        }
        // This runs on the inflated view before setContentView, using whatever channel list has
        // been set by this point.
        setupChannelVisibility(contentView)

        dialog.setContentView(contentView)
        dialog.window
        return dialog
    }
}
