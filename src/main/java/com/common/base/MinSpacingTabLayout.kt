/*
 * Subclasses TabLayout so that, in each constructor after the superclass has finished, the minimum
 * width for scrollable tabs is overwritten, letting narrow tabs sit closer together.
 */
package com.common.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout

class MinSpacingTabLayout : TabLayout{
    constructor(context: Context) : super(context) {applyMinimumTabWidth() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { applyMinimumTabWidth() }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {applyMinimumTabWidth() }

    fun noOp() {

    }



    // Lowers TabLayout's private minimum width for scrollable tabs via reflection
    private fun applyMinimumTabWidth() {
        try {
            // The lookup uses TabLayout itself because getDeclaredField only sees fields declared
            // by that exact class.
            val field = TabLayout::class.java.getDeclaredField("scrollableTabMinWidth")
            field.isAccessible = true
            // The raw int 2 is written with no density conversion; if the lookup or write fails,
            // the exception is swallowed and the default stays.
            field.set(this, 2)
        }catch (_: Exception) {

        }
    }
}
