package com.common.base.template.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A work's share link per platform: WeChat friends (WF), WeChat timeline (WT), QQ friends (QF),
 * QQ zone (QS), Weibo (WB), and any other platform.
 */
@Parcelize
class ShareLinkUrl(
    val WF: String? = null,
    val WT: String? = null,
    val QF: String? = null,
    val QS: String? = null,
    val WB: String? = null,
    val other: String? = null,
) : Parcelable
