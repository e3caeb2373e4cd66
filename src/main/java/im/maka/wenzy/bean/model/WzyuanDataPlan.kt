/*
 * Immutable value type of ten read-only properties, including a PackageX list; the generated
 * equals, hashCode and copy cover every property.
 */
package im.maka.wenzy.bean.model

data class WzyuanDataPlan(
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
