/*
 * Parcelable set of MaterialPurchase entries plus an integer if_all_free; payList can be null.
 */
package com.common.base.router.services.templates

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class MaterialsPurchaseModel(
    val if_all_free: Int,
    val payList: List<MaterialPurchase>?
) : Parcelable
