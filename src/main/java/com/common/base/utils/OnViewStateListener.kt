/*
 * One callback per visibility change, carrying the adapter position and the item view to act on.
 */
package com.common.base.utils

import android.view.View

/**
 * Told by ExposeTracker when a list item is exposed (shown true) or leaves the visible range (shown
 * false); hasTracked says whether its exposure had been reported.
 */
interface OnViewStateListener {
    fun onStateChanged(shown: Boolean, position: Int, hasTracked: Boolean, view: View)
}
