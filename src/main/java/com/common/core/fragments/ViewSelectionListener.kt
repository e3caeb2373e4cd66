package com.common.core.fragments

/**
 * Callback reporting that a view, given as a BackPressHandler, was selected.
 */
interface ViewSelectionListener {
    fun onViewSelected(selectedView: BackPressHandler)
}
