/*
 * Shortcuts for running a fragment transaction and adding a fragment only when its container is
 * empty.
 */
package com.common.ktex

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * 事务通用方法
 */
inline fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit) {
    // The block configures the transaction before commit, which schedules it rather than running
    // it at once.
    beginTransaction().apply { block(this) }.commit()
}

fun FragmentManager.addFragmentIfAbsent(@IdRes id: Int, fragment: Fragment) {
    // Checking the container first avoids a second copy, for example after a restored fragment is
    // already present.
    if (findFragmentById(id) == null) {
        transaction { add(id, fragment) }
    }
}
