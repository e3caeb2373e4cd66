/*
 * Carries an API error code and message, and passes the message on to Throwable.
 */
package com.garlanex.core.network.throwables

data class ApiThrowable(val errorCode: Int, val errorMessage: String) : Throwable(errorMessage)
