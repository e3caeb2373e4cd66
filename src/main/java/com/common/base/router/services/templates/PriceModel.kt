package com.common.base.router.services.templates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 促销方案
 */
@Parcelize
data class PriceModel(
    var description: String,   // 描述
    var id: String,            // id
    var name: String,          // 名称
    var price: Float,          // 价格
    var type: String,          // 类型
    var selected: Boolean = false     // 选中 默认为false
) : Parcelable
