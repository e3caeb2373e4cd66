/*
 * Immutable holder for one boolean status flag, compared by value.
 */
package com.garlanex.user.data.user

data class MessageModel(val status:Boolean)
