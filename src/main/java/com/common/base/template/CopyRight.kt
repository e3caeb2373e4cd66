package com.common.base.template

import java.io.Serializable

/**
 * 版权
 */
data class CopyRight(
    val buyBtnTextAndroid: String,
    val freeDownloadTextAndroid: String,
    val vipBtnTextAndroid: String,
    val freeDownloadOpenAndroid: Int
) : Serializable
