package com.common.base

import java.io.Serializable

/***************************************行为日志上报***************************************/
/**
 * base：设备信息基础参数
 * events：数据批量上报集合
 */
data class MakaLogBeanNew(var base: MakaLogBaseNew?, var events: List<Map<String, Any>>?) : Serializable {
}
