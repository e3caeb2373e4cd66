/*
 * Pairs a MaterialPurchase font with a title and selection flags.
 */
package com.common.base.router.services.templates

data class FontPurchaseModel(
    var checked: Boolean,
    var canCheck: Boolean,
    var title: String,
    var font: MaterialPurchase
)
