package com.garlanex.user.data.vip

/*
"wantUpgradePackageId": 10,  //待升级套餐id
"wantUpgradeVipId": 10,  //待升级包的id
"copyWriting": "4位席位，66部作品量，有效期为"
"originalPrice": 399800"
"originalTotal": 399800,"
"total": 399800,"
"packageQuantity": 8,  //作品量
"shouldDeductionDays": 2, //要抵扣的天数
"currentVipAmountPerDay": 0, //当前VIP每天抵扣的费用
"currentVipSurplusDays": 100, //当前VIP剩余天数
"currentVipId": 1, //当前VIP id
"wantUpgradeVipQuantity": 100
*/
//套餐信息
data class UpgradeVipPackage (
    val wantUpgradePackageId: Int,
    val wantUpgradeVipId: Int,
    val copyWriting: String,
    val originalPrice: Int,
    val originalTotal: Int,
    val total: Int,
    val packageQuantity: Int,
    val shouldDeductionDays: Int,
    val currentVipAmountPerDay: Int,
    val currentVipSurplusDays: Int,
    val currentVipId: Int,
    val deductionOrderId:String,    //订单号:如果没有订单号，那绝壁就不用补差价..
    val wantUpgradeVipQuantity: Int,
    val currentVipResidual: Int//当前vip剩余作品量
)
