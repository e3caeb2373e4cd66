/*
 * Pairs a WzyuanDataPlan and a WzyuanSenior in one value; Kotlin types both as non-null.
 */
package im.maka.wenzy.bean.model

data class VipData(
    val wzyuan_data_plan: WzyuanDataPlan,
    val wzyuan_senior: WzyuanSenior
)
