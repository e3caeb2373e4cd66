/*
 * Listener that is handed a non-null UaidResult together with a success flag.
 */
package uaid.callback

import com.bytedance.ad.common.uaid.identity.UaidResult

/**
 * uaid获取，监听uaid变化回调
 */
interface UaidStatusCallback {
    fun onResultWithStatus(result: UaidResult, success: Boolean)
}
