/*
 * Routes a banner tap by its type: "maka" banners open the intent IntentUtils builds for their
 * URL, and "link" banners open WebViewActivity. A banner that needs login while the user is signed
 * out is not opened but stored in banner, which only savePendingBanner sets.
 */
package im.maka.wenzy.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.common.base.utils.IntentUtils
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.activity.WebViewActivity
import im.maka.wenzy.bean.model.BannerModel

class BannerUtil {
    companion object {
        var banner: BannerModel? = null
            private set

        @JvmStatic
        @JvmOverloads
        fun handleClick(context: Context, model: BannerModel, type: String? = "maka", isFromEditor: Boolean = false) {
            if (model.needLogin && !DefaultUserRepo.getInstance().isLogin()) {
                savePendingBanner(model)
                return
            }
            when (model.type) {
                "maka" -> {
                    val u = Uri.parse(model.url)
                    val scheme = u.scheme
                    var intent: Intent? = null
                    intent = IntentUtils.createIntentForUri(u.toString(), context)
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                    context.startActivity(intent)
                }
                "link" -> {
                    if (TextUtils.isEmpty(model.url)) {
                        return
                    }
                    val parse = Uri.parse(model.url)
                    // URLs containing "datavisible" get "&token=" plus the user's token appended,
                    // so they need an existing query string; they open with an empty title and
                    // true as the last argument.
                    if (model.url!!.contains("datavisible")) {
                        WebViewActivity.start(context, model.url!! + "&token=" + DefaultUserRepo.getInstance().token,
                                "", true)
                    } else {
                        // A null or empty title is passed as a single space.
                        WebViewActivity.start(context, model.url!!, if (TextUtils.isEmpty(model.title)) " " else model.title ?: "", false)
                    }
                }
            }
        }

        fun savePendingBanner(model: BannerModel?) {
            // Save model when user is not login
            banner = model
        }
    }
}
