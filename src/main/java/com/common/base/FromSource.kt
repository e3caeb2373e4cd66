/*
 * Wraps one read-only from string, fixed when the object is constructed.
 */
package com.common.base

class FromSource(
    val from: String
)
