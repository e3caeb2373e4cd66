package com.common.base.data

import java.util.HashMap

/**
 * 埋点事件
 */
data class BaseViewTagEvent(
    var viewStatus: String? = "",
    var trackMap: HashMap<String, String>?
)
