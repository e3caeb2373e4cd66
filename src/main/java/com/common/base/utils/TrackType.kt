package com.common.base.utils

/**
 * Kinds of tracked view events: click, exposure, disappearance.
 */
enum class TrackType {
    CLICK,//点击
    SHOW,//曝光
    DISAPPEAR//消失
}
