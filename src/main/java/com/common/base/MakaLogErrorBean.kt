/*
 * Holds one error event of six nullable string fields, each defaulting to empty; MakaErrorBean and
 * MakaErrorBeanNew batch these records in their events lists.
 */
package com.common.base

import java.io.Serializable

/**
 * event_type：事件类型
 * object_type：对象类型
 * object_id：操作对象ID
 * info：额外信息
 * error：具体错误信息
 * event_time：报错时间
 */
data class MakaLogErrorBean(
    var event_type: String? = "", var object_type: String? = "", var object_id: String? = "",
    var info: String? = "", var error: String? = "", var event_time: String? = ""
) : Serializable {
    /**
     * Null fields print as "null", while defaulted ones print as nothing after the equals sign.
     */
    override fun toString(): String {
        return "MakaLogErrorBean(event_type=$event_type, object_type=$object_type, object_id=$object_id, info=$info, error=$error, event_time=$event_time)"
    }
}
