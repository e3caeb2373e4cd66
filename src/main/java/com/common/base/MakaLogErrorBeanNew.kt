/*
 * Holds one error log record as six nullable strings, each defaulting to empty.
 */
package com.common.base

import java.io.Serializable

data class MakaLogErrorBeanNew(
    var event_type: String? = "",
    var object_type: String? = "",
    var object_id: String? = "",
    var info: String? = "",
    var error: String? = "",
    var event_time: String? = "",
) : Serializable
