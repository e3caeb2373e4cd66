/*
 * Bottom sheet dialog that, once super.onCreate has built the sheet container, uses fixedHeight as
 * both the peek height and the window height, pins the window to the bottom and makes the sheet
 * background transparent; a fixedHeight of zero or less keeps the stock behaviour.
 */
package im.maka.wenzy.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobile.auth.R

/**
 * 可固定高度的 BottomSheetDialog
 */
open class BaseBottomSheetDialog(
    context: Context,
    theme: Int,
    private val fixedHeight: Int
) :
    BottomSheetDialog(context, theme) {

    /**
     * 关联BottomSheetBehavior
     */
    private fun findBottomSheetBehavior(): BottomSheetBehavior<View>? {
        // Null when the design_bottom_sheet view is absent, in which case applyPeekHeight leaves
        // the peek height unchanged.
        val layout: View? = window?.findViewById(R.id.design_bottom_sheet)
        return if (layout != null) BottomSheetBehavior.from(layout) else null
    }

    private fun applyMaxHeight(maxHeight: Int) {
        if (maxHeight <= 0) return
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        }
        window?.let {
            it.setGravity(Gravity.BOTTOM)
        }
        window?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun applyPeekHeight(peekHeight: Int) {
        if (peekHeight <= 0) return
        val behavior = findBottomSheetBehavior()
        if (behavior != null) {
            behavior.peekHeight = peekHeight
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run after super.onCreate so the window and sheet view exist; for example, a
        // fixedHeight of 800 makes the sheet peek at 800 px and the window 800 px tall.
        applyPeekHeight(fixedHeight) // 覆盖展开高度
        applyMaxHeight(fixedHeight) // 覆盖最大拖拽高度
    }
}
