package com.common.base.utils

import android.app.Activity
import android.os.Build
import com.common.core.statusbar.StatusBarHelper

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

        /**
         * Content laid out under a see-through status bar with dark icons.
         */
        fun setStatusBarTransParent(activity: Activity) {
            StatusBarHelper.clearStatusBarColor(activity)
            StatusBarHelper.setFullScreenFlags(activity, true, true)
        }

        /**
         * The window look of a full-screen page such as login: see-through status bar.
         */
        fun setup(activity: Activity) = setStatusBarTransParent(activity)
    }
}
