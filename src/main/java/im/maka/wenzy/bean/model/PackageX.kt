/*
 * Holds the fields of one package as a data class, so equals, hashCode, toString and copy all come
 * from every constructor property; alias is the only property that can be reassigned after
 * construction.
 */
package im.maka.wenzy.bean.model

/**
 * sort may be left out, in which case it is "0", and it may also be set to null.
 */
data class PackageX(

    val activity: String,
    val apple_product_id: String,
    val canContract: Boolean,
    val canTrial: Boolean,
    val contract_discount_month: String,
    val contract_discount_price: String,
    val contract_give_day: Int,
    val contract_price: Int,
    val contract_quantity: Int,
    val contract_trial_day: Int,
    val corner: String,
    val corner_text: String,
    val customer_vip_id: Int,
    val customer_vip_package_id: Int,
    val day: String,
    val grade: String,
    val if_activity: String,
    val is_auto_renewal: Boolean,
    val member_quantity: Int,
    val name: String,
    val original_total: String,
    val pay_tips: String,
    val quantity: Int,
    val selected: String,
    val sort: String? = "0",
    val tips_text: String,
    val unit_price: String,
    val unit_tips: String,
    val total: Int,
    var alias: String
)
