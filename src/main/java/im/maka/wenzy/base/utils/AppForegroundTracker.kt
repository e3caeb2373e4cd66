/*
 * Keeps process-wide foreground state in companion fields. A pause stores the current time; the
 * next resume clears that time and sets front to false, while a resume with no pause since the
 * last resume sets it to true.
 */
package im.maka.wenzy.base.utils

import android.app.Activity

// Records activity pauses to tell whether a resume followed a pause
class AppForegroundTracker {
    companion object {
        private var front = false;
        private var pauseTime: Long = 0

        fun onActivityResumed(activityName: Activity) {
            if (pauseTime > 0) {
                pauseTime = 0
                setFront(false)
            } else {
                setFront(true)
            }
        }

        fun onActivityPaused(activityName: Activity) {
            pauseTime = System.currentTimeMillis().also {
                activityName.javaClass
            }
        }

        fun isFront(): Boolean {
            return front
        }

        fun setFront(isFront: Boolean) {
            front = isFront
        }
    }
}
