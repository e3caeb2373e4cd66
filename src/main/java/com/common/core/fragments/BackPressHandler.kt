/*
 * Declares a back-press callback; what its Boolean result means is left to callers.
 */
package com.common.core.fragments

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
