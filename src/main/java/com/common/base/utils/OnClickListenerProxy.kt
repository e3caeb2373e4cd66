/*
 * Wraps a click listener so that taps closer together than one second are dropped. An accepted tap
 * calls the wrapped listener and then sends a click event built from the view's tag.
 */
package com.common.base.utils

import android.view.View
import com.common.base.data.BaseViewTagEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * 点击事件监听代理
 */
class OnClickListenerProxy(`object`: View.OnClickListener) : View.OnClickListener {

    /**
     * Starts at zero, so the first tap always passes.
     */
    private var lastClickTime: Long = 0

    private val minClickInterval: Int = 1000

    private val delegate: View.OnClickListener? = `object`

    @SensorsDataInstrumented
    override fun onClick(v: View) {

        val currentTimeClick = Calendar.getInstance().timeInMillis

        // With a click at 5000 ms, a tap at 5800 ms is dropped and a tap at 6001 ms passes,
        // because the gap must be strictly more than 1000 ms.
        if (currentTimeClick - lastClickTime > minClickInterval) {

            lastClickTime = currentTimeClick
            delegate?.onClick(v)

            val oncTag = v.tag
            if (oncTag != null && oncTag is BaseViewTagEvent) {

                // Any error while building or sending the tracking data is swallowed, so the click
                // itself is never affected.
                runCatching {
                    oncTag.trackMap?.run {
                        val eventParam: LinkedHashMap<String, String> = LinkedHashMap()
                        // The tag's own map gets event_type set to click, and its entries are then
                        // copied into a fresh map that is sent.
                        put("event_type", EventNames.CLICK_EVENT)
                        eventParam.putAll(this)
                        TrackUtils.trackViewEvent(v, eventParam)
                    }
                }
            }
        }

        // Runs on every tap, including ones the throttle dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
