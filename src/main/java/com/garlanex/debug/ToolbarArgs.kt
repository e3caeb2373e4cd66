/*
 * Declares a file-private key constant for an index argument.
 */
package com.garlanex.debug

private const val ARG_INDEX = "arg_index"
