/*
 * Declares an ARouter provider contract for URL and bundle navigation, VIP pages and status
 * checks, and user identity and logout.
 */
package com.common.base.router.services.webview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface JumpProvider : IProvider {
    fun openUrl(context: Context, url: String?)
    fun openVip(activity: Activity, from: String)
    fun openWithBundle(context: Context, bundle: Bundle?)
    fun getVipText(vipName: VipName?): String?
    fun requireVip(activity: Activity, from: String, func: (() -> Unit)?)
    fun getUserId(): String?
    fun logout()
    fun isVip(): Boolean
    /**
     * The requestCode lets the calling activity match the returned result in onActivityResult.
     */
    fun startVipForResult(activity: Activity, from: String, requestCode: Int)
    enum class VipName {
        senior_or_person, super_or_merchant
    }

}
