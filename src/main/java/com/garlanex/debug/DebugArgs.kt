/*
 * Declares a class whose only member is a private string constant kept in a companion object.
 */
package com.garlanex.debug

class DebugArgs {
    companion object {
        private const val ARG_INDEX = "arg_index"
    }
}
