package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

/**
 * 套餐信息
 */
data class UpgradePackage(
    val price:Int,//价格
    val quantity: Int,//作品量
    val originalPrice:Int,//原价
    val copyWriting: String?,//文案
    @SerializedName("customerVipPackageId")
    val customerVipPackageId: Int,//套餐id
    @SerializedName("customerVipId")
    val customerVipId:Int,//待升级VIP的id
    var selected:Boolean=false//选中状态
)
