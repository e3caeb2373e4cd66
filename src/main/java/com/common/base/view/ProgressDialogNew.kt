package com.common.base.view

import android.content.Context

/**
 * The progress dialog the TBase screens show.
 */
class ProgressDialogNew(context: Context) : ProgressDialog(context)
