/*
 * Immutable product record with no default values, so every one of the twelve fields must be
 * passed; price is kept as a String while discount, index and quantity are Int.
 */
package im.maka.wenzy.bean.model

data class Item(
    val item_id: String,
    val item_name: String,
    val affiliation: String,
    val coupon: String,
    val discount: Int,
    val index: Int,
    val item_brand: String,
    val item_category: String,
    val item_list_id: String,
    val item_list_name: String,
    val price: String,
    val quantity: Int
)
