/*
 * Parcelable holder of separate enterprise and person PriceModel lists, either of which may be
 * null.
 */
package com.common.base.router.services.templates

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class Price(
    val enterprise: List<PriceModel>?,
    val person: List<PriceModel>?
) : Parcelable
