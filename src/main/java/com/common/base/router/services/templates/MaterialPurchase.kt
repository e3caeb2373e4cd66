/*
 * Parcelable record of one purchasable material: fixed catalogue fields plus mutable choices that
 * default to personal buying with index 0 selected.
 */
package com.common.base.router.services.templates

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import com.common.base.template.bean.FreeTemplate

/**
 * Every property type, FreeTemplate included, must be one Parcelize can write.
 */
@Parcelize
data class MaterialPurchase(
    val copyright_type: Int,
    val copyright_type_alias: String,
    val id: String,
    val name: String,
    val preview: String,
    val price: Price,
    val source: String,
    val type: String,
    val type_name: String,

    var personal: Boolean = true,//是否是个人
    var personalPriceIndex: Int = 0,//个人选择的采购方案下标
    var enterprisePriceIndex: Int = 0,//企业选择的采购方案下标
    var free_template: FreeTemplate? = null,
    var editor_type: String? = null,
) : Parcelable
