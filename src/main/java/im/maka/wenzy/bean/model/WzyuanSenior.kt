/*
 * Declares the same ten properties and types as WzyuanDataPlan, yet the two are separate types, so
 * their instances never compare equal.
 */
package im.maka.wenzy.bean.model

data class WzyuanSenior(
    val alias: String,
    val canContract: Boolean,
    val canTrial: Boolean,
    val canUpgrade: Boolean,
    val corner_text: String,
    val customer_vip_id: Int,
    val id: Int,
    val name: String,
    val packages: List<PackageX>,
    val trialType: Boolean
)
