package com.common.base

import java.io.Serializable

/***************************************功能异常上报***************************************/
/**
 * base：设备信息基础参数
 * events：数据批量上报集合
 */
data class MakaErrorBean(var base: MakaLogBase?, var events: List<MakaLogErrorBean>?) :
    Serializable {
}
