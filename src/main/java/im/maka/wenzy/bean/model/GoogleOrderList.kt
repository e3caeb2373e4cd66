package im.maka.wenzy.bean.model

import com.android.billingclient.api.Purchase
import java.io.Serializable

/**
 * 创建谷歌订单需要的两个参数
 */
data class GoogleOrderList(
    var purchaseList: List<Purchase> = mutableListOf(),
    var orderIds: MutableList<String> = mutableListOf()
) : Serializable
