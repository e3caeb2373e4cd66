/*
 * Limits display to once per day by saving today's formatted date in SharedPreferences under a
 * caller-chosen key and comparing the stored value on later calls.
 */
package com.common.base

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import java.text.SimpleDateFormat
import java.util.Date

class HomeDialogHelper {

    /**
     * 当天是否已展示过
     * onlyCheck 只检查是否可以弹窗 不刷新状态
     */
    companion object DailyShownChecker {
        //活动弹窗是否显示
        const val DIALOG_SHOWN_KEY = "home_activity_dialog_has_shown"

        fun isShownToday(key: String, onlyCheck: Boolean = false): Boolean {
            val curDate = Date(System.currentTimeMillis())
            val curDateStr = SimpleDateFormat("yyyy年MM月dd日").format(curDate)

            // 获取上次显示的日期
            val lastShownDateStr = SPUtils.getInstance().getString(key)

            // 检查是否已经显示过
            if (!TextUtils.isEmpty(lastShownDateStr) && lastShownDateStr == curDateStr) {
                return true
            }
            // Saving today here makes the next call on the same day return true; with onlyCheck
            // the stored state is left unchanged.
            if (!onlyCheck) {
                SPUtils.getInstance().put(key, curDateStr)
            }
            return false
        }
    }
}
