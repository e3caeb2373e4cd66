/*
 * Turns a URI string into an Intent that can be started. It returns null when the string is empty
 * or the URI has no scheme.
 */
package com.common.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

class IntentUtils {
    companion object{
        fun createIntentForUri(uriStr: String?, context: Context): Intent? {
            // A null or empty string returns null before any parsing.
            if (TextUtils.isEmpty(uriStr)) {
                return null
            }
            var intent: Intent? = null
            val uri = Uri.parse(uriStr)
            val s = uri.scheme
            // A URI without a scheme, such as a bare path, leaves the intent null.
            if (s != null) {
                val packageName = context.packageName
                val realUri = uri.buildUpon().build()
                intent = Intent(Intent.ACTION_VIEW, realUri)
                if ("tel" == s) {
                    // Replaces the view intent with a direct call, which needs the call permission
                    // when it is started.
                    intent = Intent(Intent.ACTION_CALL, realUri)
                } else if ("app" == s) {
                    val host = realUri.host
                    "openForLink: packageName=$packageName, host=$host"
                    // For the app scheme, the intent is pinned to this package only when the host
                    // is this package name, the root host or one of the two listed site hosts;
                    // otherwise it stays an open view intent.
                    if (TextUtils.equals(packageName, host) || TextUtils.equals(host, "studio.example") ||
                        TextUtils.equals(host, "www.studio.example") || TextUtils.equals("root", host)
                    ) {
                        intent.setPackage(packageName)
                    }
                } else if (!s.contains("http")) {
                    if (context.packageManager.resolveActivity(intent, 0) == null) {
                        intent = Intent(
                            Intent.ACTION_VIEW, realUri.buildUpon()
                                .scheme("http")
                                .build()
                        )
                    }
                }
                // Starting from a non-Activity context needs a new task.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            return intent
        }
    }
}
