/*
 * Contract for showing a cancel-aware loading dialog and for hiding it.
 */
package com.garlanex.core.base

import android.content.DialogInterface

interface DialogController {
  fun showLoadingDialog(cancellable: Boolean, onCancelListener: DialogInterface.OnCancelListener)
  fun hideDialog()
}
