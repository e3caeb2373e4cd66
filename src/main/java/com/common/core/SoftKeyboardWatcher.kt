/*
 * Detects the soft keyboard being shown or hidden. On every global layout pass it reads the height
 * of the decor view's visible display frame and compares it with the last accepted height. The
 * companion's register builds a watcher, whose init attaches the layout listener, then sets the
 * listener that receives the size of the change.
 */
package com.common.core

import android.app.Activity
import android.graphics.Rect

class SoftKeyboardWatcher(activity: Activity) {

    private val decorView = activity.window.decorView

    private var previousHeight = 0

    private var listener: OnSoftKeyboardChangeListener? = null

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardHeight()
        }
    }

    private fun checkKeyboardHeight() {

        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val height = rect.height()

        println("$height")

        // While previousHeight is 0, the pass only records a baseline. After that a change counts
        // only if it exceeds keyboardHeight (200); for example, 1800 to 1000 reports
        // onKeyboardShown(800). Changes of 200 or less leave previousHeight untouched, so small
        // shifts add up against the old baseline.
        when {
            previousHeight == 0 -> {
                previousHeight = height
            }
            previousHeight == height -> {
                /**
                 * 키보드 높이가 변하지 않는다.
                 * nothing to do
                 **/
            }
            previousHeight - height > keyboardHeight -> {
                /**
                 * 키보드가 올라온다.
                 */
                listener?.onKeyboardShown(previousHeight - height)
                previousHeight = height
            }
            height - previousHeight > keyboardHeight -> {
                /**
                 * 키보드가 내려간다.
                 */
                listener?.onKeyboardHidden(height - previousHeight)
                previousHeight = height
            }

        }
    }

    private fun setListener(onSoftKeyBoardChangeListener: OnSoftKeyboardChangeListener) {
        listener = onSoftKeyBoardChangeListener
    }

    interface OnSoftKeyboardChangeListener {
        fun onKeyboardHidden(height: Int)
        fun onKeyboardShown(height: Int)
    }

    companion object {
        private const val keyboardHeight = 200

        fun register(activity: Activity, listener: OnSoftKeyboardChangeListener) {
            SoftKeyboardWatcher(activity)
                .apply {
                    setListener(listener)
                }
        }
    }
}
