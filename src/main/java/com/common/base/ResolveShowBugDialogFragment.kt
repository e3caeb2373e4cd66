/*
 * An open base class for dialogs; subclasses inherit the overridden show.
 */
package com.common.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A DialogFragment whose show() does not throw when the host has already saved its state: the
 * dialog is added with commitAllowingStateLoss.
 */
open class ResolveShowBugDialogFragment : DialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        // The commit runs asynchronously. A dialog added after the state was saved is not restored
        // if the host is recreated.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
