/*
 * Data binding adapters that fill TextViews and an ImageView on privacy and profile screens. The
 * privacy adapters load a string resource and find each agreement title with indexOf. They lay a
 * CustomUrlSpan and a color over a fixed-length range at that spot, then set LinkMovementMethod so
 * taps reach the spans. The description and nickname adapters read DefaultUserRepo's login state
 * each time they run. Logged out, they show a placeholder string with a drawable; logged in, they
 * show the bound value.
 */
package im.maka.wenzy

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.common.base.view.CustomUrlSpan
import com.garlanex.user.data.user.DefaultUserRepo

object PrivacyBindings{
    @JvmStatic
    @BindingAdapter("setContent")
    fun bindContent( text_title: TextView,o:Any) {
        // Only CharSequence values are shown; any other bound value leaves the current text
        // unchanged.
        when (o) {
            is CharSequence -> text_title.text = o
            else -> {}
        }
    }

    @JvmStatic
    @BindingAdapter("setDescrip")
    fun bindDescription( text_title: TextView,o:Spanned?) {
        // When logged out, the bound value is ignored and a fixed prompt with a start-side icon is
        // shown.
        if (!DefaultUserRepo.getInstance().isLogin()){
            text_title.text = text_title.context.getString(R.string.fast_login_by_wx)
            text_title.setCompoundDrawablesWithIntrinsicBounds(text_title.context.resources.getDrawable(R.drawable.ic_mine_wx),null,null,null)
            text_title.compoundDrawablePadding = text_title.context.resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_4)
        }else {
            // The drawables are cleared because the same view may have been bound earlier while
            // logged out and may still hold the icon.
            text_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text_title.text = o
        }
    }

    @JvmStatic
    @BindingAdapter("setDialogPrivacy")
    fun bindDialogPrivacy( text_title: TextView,o: Boolean) {
        val spannableString = SpannableString(text_title.context.getString(R.string.privacy_content))
        // 6 is the length of "《服务协议》" with both brackets. The resource must contain this text,
        // because indexOf returns -1 otherwise and setSpan rejects a negative start.
        val range = intArrayOf(spannableString.indexOf("《服务协议》"),6)
        // Reuses length 6, which fits "《隐私政策》" because it also has four characters inside its
        // brackets.
        val range1 = intArrayOf(spannableString.indexOf("《隐私政策》"),range[1])

        // The link and the color cover the same range, so the whole bracketed title is both
        // tappable and colored.
        spannableString.setSpan( CustomUrlSpan(text_title.context.getString(R.string.service_privacy_url),"用户使用协议"), range[0], range[0] + range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#CF1322")), range[0], range[0] + range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(CustomUrlSpan(text_title.context.getString(R.string.user_privacy_url),"用户隐私政策"), range1[0], range1[1] + range1[0], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#CF1322")), range1[0], range1[0] + range1[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        text_title.text = spannableString
        // Without LinkMovementMethod, taps on the url spans would not be dispatched to them.
        text_title.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    @BindingAdapter("setH5SharePrivacy")
    fun bindH5SharePrivacy( text_title: TextView,o: Boolean) {
        val spannableString = SpannableString(text_title.context.getString(R.string.share_privacy))
        // 15 is the length of the bracketed title, brackets included; the resource must contain it
        // exactly, or indexOf gives -1.
        val range = intArrayOf(spannableString.indexOf("《宣宝内容审核标准及违规处理》"),15)
        spannableString.setSpan(CustomUrlSpan(text_title.context.getString(R.string.service_privacy_url),"宣宝内容审核标准及违规处理"), range[0], range[0] + range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#8801070D")), range[0], range[0] + range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only this adapter adds bold and underline on top of the link and color.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), range[0], range[0] + range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), range[0], range[0] + range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text_title.text = spannableString
        text_title.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    @BindingAdapter("checkPrivacy")
    fun bindPrivacyCheck(imageView: ImageView, isCheck: Boolean){
        imageView.setImageResource(if (isCheck) R.drawable.icon_privacy_checked else R.drawable.icon_privacy_check)
    }

    @JvmStatic
    @BindingAdapter("setNickName")
    fun bindNickNameSpanned( text_title: TextView,o:Spanned?) {
        if (!DefaultUserRepo.getInstance().isLogin()){
            text_title.text = text_title.context.getString(R.string.default_name)
            // When logged out, the arrow drawable goes at the end side, unlike the start-side icon
            // in bindDescription.
            text_title.setCompoundDrawablesWithIntrinsicBounds(null,null,text_title.context.resources.getDrawable(R.drawable.ic_black_arrow_right),null)
            text_title.compoundDrawablePadding = text_title.context.resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_4)
        }else {
            text_title.text = o
            text_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    @JvmStatic
    @BindingAdapter("setNickName")
    fun bindNickNameString( text_title: TextView,o:String?) {
        if (!DefaultUserRepo.getInstance().isLogin()){
            text_title.text = text_title.context.getString(R.string.default_name)
            text_title.setCompoundDrawablesWithIntrinsicBounds(null,null,text_title.context.resources.getDrawable(R.drawable.ic_black_arrow_right),null)
            text_title.compoundDrawablePadding = text_title.context.resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_4)
        }else {
            text_title.text = o
            text_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    @JvmStatic
    @BindingAdapter("setPrivacy")
    fun bindPrivacy(textView: TextView,resId:Int){
        val string = textView.getContext().getString(R.string.privacy)
        val spannableString = SpannableString(string)
        // Here the titles are searched without brackets, so the length is 4: "服务协议" and "隐私政策"
        // each have four characters.
        val range = intArrayOf(spannableString.indexOf("服务协议"),4)
        val range1 = intArrayOf(spannableString.indexOf("隐私政策"),range[1])

        spannableString.setSpan(
            CustomUrlSpan(
                textView.getContext().getString(R.string.service_privacy_url),
                "用户使用协议"
            ),
            range[0],
            range[0] + range[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#CF1322")),
            range[0],
            range[0] + range[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The end is written as range1[1] + range1[0], which is the same sum as in the color span
        // below.
        spannableString.setSpan(
            CustomUrlSpan(
                textView.getContext().getString(R.string.user_privacy_url),
                "用户隐私政策"
            ),
            range1[0],
            range1[1] + range1[0],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#CF1322")),
            range1[0],
            range1[0] + range1[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.setText(spannableString)
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
