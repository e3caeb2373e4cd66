package com.common.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**************************************************设备信息上报**************************************************/
/**
 * base：设备信息基础参数
 * ref：引用信息
 */
@Parcelize
data class BaseInfo(
    var base: MakaLogBaseNew? = null,
    var ref: RefBean? = null
) : Parcelable
