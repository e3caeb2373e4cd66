/*
 * Turns a tapped link into navigation through the app router to the web view route, carrying the
 * span's url and title as string extras.
 */
package com.common.base.view

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.common.base.router.RouterPaths
import com.common.base.router.internal.RouterManager

/**
 * A link that opens its url in the app's web view page under the given title. It draws no colour
 * or underline of its own: callers add those with their own spans.
 */
class CustomUrlSpan(url: String, private val title: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        RouterManager.getInstance().buildOptionsForPath(RouterPaths.WEB_VIEW_ACTIVITY)
            .withString("url", url)
            .withString("title", title)
            .navigate(widget.context)
    }

    /**
     * Skipping super keeps the text's existing colour; only the underline is switched off.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
