package com.common.base.utils

import android.app.Activity
import android.os.Build

/**
 * 当前Activity的状态
 */
class ActivityUtils {
    companion object{
        /**
         * Null counts as destroyed; isDestroyed is checked only on API 17 and above.
         */
        fun isActivityDestroyed(mActivity:Activity?): Boolean {
            return (mActivity == null || mActivity.isFinishing
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed)
        }
    }
}
