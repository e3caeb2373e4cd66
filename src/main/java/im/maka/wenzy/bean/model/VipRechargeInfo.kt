/*
 * Groups a non-null VipData payload with an error string and an integer resultCode.
 */
package im.maka.wenzy.bean.model

data class VipRechargeInfo(
    val data: VipData,
    val error: String,
    val resultCode: Int
)
