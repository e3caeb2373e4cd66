package com.common.base.template

import java.io.Serializable

/**
 * 模板文案信息实体
 */
data class MaterialPurchaseText(
    val copyRight: CopyRight
) : Serializable
