/*
 * Single-method listener that is handed a non-null UaidResult.
 */
package uaid.callback

import com.bytedance.ad.common.uaid.identity.UaidResult

/**
 * Uaid获取，监听uaid变化回调
 */
interface UaidCallback {
    fun onResult(uaidResult: UaidResult)
}
