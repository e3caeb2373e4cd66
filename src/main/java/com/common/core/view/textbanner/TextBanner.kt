package com.common.core.view.textbanner

import android.os.Handler
import android.os.Looper

/**
 * Main-thread handler that times text-banner steps; screens also use it to run delayed work.
 */
open class TextBanner : Handler(Looper.getMainLooper())
