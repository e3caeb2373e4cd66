/*
 * Forwards login requests to whatever handler is assigned to loginAction. If none is assigned,
 * both entry points do nothing.
 */
package com.garlanex.user

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

object LoginProvider {
    var loginAction: ((FragmentActivity, String, () -> Unit) -> Unit)? = null

    @JvmStatic
    fun openLogin(context: FragmentActivity, from: String) =
        openLoginWithCallback(context, from) {}

    @JvmStatic
    fun openLoginWithCallback(
        context: FragmentActivity,
        from: String,
        loginSuccess: () -> Unit
    ) {
        loginAction?.invoke(context, from, loginSuccess)
    }
}
