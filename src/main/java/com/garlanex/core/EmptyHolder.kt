/*
 * Declares a class with no members, fields or behaviour.
 */
package com.garlanex.core

class EmptyHolder
