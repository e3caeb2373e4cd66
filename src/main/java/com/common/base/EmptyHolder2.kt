/*
 * Declares an empty class with no members, state or behavior.
 */
package com.common.base

class EmptyHolder2
