package com.common.core.view.textbanner

/**
 * TextBanner that drops its pending steps with one call.
 */
class TextBannerHandler : TextBanner() {
    /** Removes every callback and message posted with the token; null removes all. */
    fun removeAll(token: Any?) = removeCallbacksAndMessages(token)
}
