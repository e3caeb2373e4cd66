package com.common.base.view

import android.app.Dialog
import android.content.Context

/**
 * Base of the app's own dialogs: a plain dialog built with the given theme.
 */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
